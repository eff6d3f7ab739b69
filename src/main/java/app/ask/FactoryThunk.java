package app.ask;

public final class FactoryThunk implements h3.a_2 {
    public final h3.c_2 callback;
    public final AskEmptyChip chip;
    public final int switchIndex;

	public FactoryThunk(h3.c_2 callback, AskEmptyChip chip, int switchIndex) {
		this.switchIndex = switchIndex;
		this.callback = callback;
		this.chip = chip;
	}

	/**
	 * Both branches pass chip to callback, so switchIndex does not change the outcome.
	 */
	@Override
	public final Object invoke() {
		switch (switchIndex) {
			case 0:
				callback.invoke(chip);
				return U2.z_2.a;
			default:
				callback.invoke(chip);
				return U2.z_2.a;
		}
	}
}
