/*
 * Defers one call of a stored Function1 and picks by switchIndex what to hand it: the raw string,
 * a converted string, or a new Reading built around the string. Every path returns Unit.
 */
package app.ask;

import app.language.ChineseConverter;
import com.welnorio.app.books.Reading;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackThunk implements Function0 {
    public final String value;
    public final Function1 callback;
    public final int switchIndex;

    public CallbackThunk(int switchIndex, String value, Function1 callback) {
        this.switchIndex = switchIndex;
        this.value = value;
        this.callback = callback;
    }

	@Override
	public final Object invoke() {
		String value = this.value;
		Unit unit = Unit.INSTANCE;
		Function1 callback = this.callback;
		switch (switchIndex) {
			// Cases 0, 1, 4 and 5 pass the string unchanged, as does any unlisted index such as 9,
			// which falls through to the call after the switch.
			case 5:
				callback.invoke(value);
				return unit;
			case 4:
				callback.invoke(value);
				return unit;
			case 1:
				callback.invoke(value);
				return unit;
			case 2:
				ChineseConverter converter = ChineseConverter.Companion.getInstance();
				// The callback receives the result of ChineseConverter.Companion.convertDefault,
				// not the original string.
				callback.invoke(ChineseConverter.Companion.convertDefault(value));
				return unit;
			case 3:
				// The stored string becomes the Reading's first argument; the other six arguments
				// are fixed.
				callback.invoke(new Reading(this.value, "report", "\u65b0\u6392\u7684\u547d\u4e66", 0L, "", null, null));
				return unit;
			case 0:
				callback.invoke(value);
				return unit;
		}
		callback.invoke(value);
		return unit;
	}
}
