/*
 * Defers one call of a stored Function1 with the stored AskChip and returns Unit.
 */
package app.ask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FactoryThunk implements Function0 {
    public final Function1 callback;
    public final AskChip chip;
    public final int switchIndex;

	public FactoryThunk(Function1 callback, AskChip chip, int switchIndex) {
		this.switchIndex = switchIndex;
		this.callback = callback;
		this.chip = chip;
	}

	@Override
	public final Object invoke() {
		// Both branches are the same, so any switchIndex, such as 0 or 3, ends in
		// callback.invoke(chip).
		switch (switchIndex) {
			case 0:
				callback.invoke(chip);
				return Unit.INSTANCE;
			default:
				callback.invoke(chip);
				return Unit.INSTANCE;
		}
	}
}
