package app.ask;

import app.widgets.ChartConverter;

/**
 * Restart lambda that re-invokes {@link ChartConverter#InputField}.
 */
public final class SearchLambdaWrapper implements h3.e_2 {
	public final String text;
	public final h3.c_2 onValueChange;
	public final boolean enabled;
	public final h3.a_2 onAction;
	public final X.q_2 modifier;
	public final String hint;
	public final int lines;
	public final boolean singleLine;
	public final h3.f_2 leading;
	public final h3.f_2 trailing;
	public final int changed;
	public final int defaultBits;
	public final int switchIndex;

	/**
	 * Captures every argument of InputField so a restart repeats the same call.
	 */
	public SearchLambdaWrapper(String text, h3.c_2 onValueChange, boolean enabled,
											 h3.a_2 onAction, X.q_2 modifier, String hint,
											 int lines, boolean singleLine, h3.f_2 leading,
											 h3.f_2 trailing, int changed, int defaultBits, int switchIndex) {
		this.switchIndex = switchIndex;
		this.text = text;
		this.onValueChange = onValueChange;
		this.enabled = enabled;
		this.onAction = onAction;
		this.modifier = modifier;
		this.hint = hint;
		this.lines = lines;
		this.singleLine = singleLine;
		this.leading = leading;
		this.trailing = trailing;
		this.changed = changed;
		this.defaultBits = defaultBits;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		int switchIndex = this.switchIndex;
		L.m_2 composer = (L.m_2) composerArg;
		// Both branches make the same InputField call, so switchIndex has no effect. The lowest
		// flag bit is set, and defaultBits is passed unchanged.
		switch (switchIndex) {
			case 0:
				{
					((Integer) changedArg).getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					h3.f_2 leading = this.leading;
					h3.f_2 trailing = this.trailing;
					int defaultBits = this.defaultBits;
					ChartConverter.InputField(text, onValueChange, enabled, onAction, modifier, hint, lines, singleLine, leading, trailing, composer, changedFlags, defaultBits);
					return U2.z_2.a;
				}
			default:
				{
					((Integer) changedArg).getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					h3.f_2 trailing = this.trailing;
					int defaultBits = this.defaultBits;
					ChartConverter.InputField(text, onValueChange, enabled, onAction, modifier, hint, lines, singleLine, this.leading, trailing, composer, changedFlags, defaultBits);
					return U2.z_2.a;
				}
		}
	}
}
