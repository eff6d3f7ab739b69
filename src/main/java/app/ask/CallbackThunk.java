package app.ask;

import app.language.ChineseConverter;
import com.welnorio.app.books.Reading;

public final class CallbackThunk implements h3.a_2 {
    public final String value;
    public final h3.c_2 callback;
    public final int switchIndex;

    public CallbackThunk(int switchIndex, String value, h3.c_2 callback) {
        this.switchIndex = switchIndex;
        this.value = value;
        this.callback = callback;
    }

	@Override
	public final Object invoke() {
		String value = this.value;
		U2.z_2 unit = U2.z_2.a;
		h3.c_2 callback = this.callback;
		// Cases 0, 1, 4 and 5 and any unlisted index pass value unchanged. Only 2 and 3 differ.
		switch (switchIndex) {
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
				ChineseConverter converter = ChineseConverter.instance;
				// The callback receives the converted string, not the original value.
				callback.invoke(ChineseConverter.convertDefault(value));
				return unit;
			case 3:
				// The callback must accept a Reading here, not a String. value becomes its first
				// field, and the other arguments are fixed.
				callback.invoke(new Reading(this.value, "report", "\u65b0\u6392\u7684\u547d\u4e66", 0L, null, null, null, 112, null));
				return unit;
			case 0:
				callback.invoke(value);
				return unit;
		}
		callback.invoke(value);
		return unit;
	}
}
