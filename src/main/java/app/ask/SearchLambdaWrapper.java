/*
 * Saves every argument of a ChartConverter.InputField call and replays that call with the Compose
 * Composer handed to invoke. The Integer argument is only null-checked. The saved mask gets bit 0
 * set and goes through updateChangedFlags, while defaultBits passes through untouched.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.widgets.ChartConverter;

/**
 * Restart lambda that re-invokes {@link ChartConverter#InputField}.
 */
public final class SearchLambdaWrapper implements Function2 {
	public final String text;
	public final Function1 onValueChange;
	public final boolean enabled;
	public final Function0 onAction;
	public final Modifier modifier;
	public final String hint;
	public final int lines;
	public final boolean singleLine;
	public final Function3 leading;
	public final Function3 trailing;
	public final int changed;
	public final int defaultBits;
	/**
	 * Kept and switched on, but both branches make the same InputField call, so any value, such as
	 * 0 or 1, gives the same result.
	 */
	public final int switchIndex;

	public SearchLambdaWrapper(String text, Function1 onValueChange, boolean enabled,
											 Function0 onAction, Modifier modifier, String hint,
											 int lines, boolean singleLine, Function3 leading,
											 Function3 trailing, int changed, int defaultBits, int switchIndex) {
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
		Composer composer = (Composer) composerArg;
		// The composer cast happens before the switch, so a non-Composer argument fails before
		// either branch runs.
		switch (switchIndex) {
			case 0:
				{
					((Integer) changedArg).getClass();
					// Setting bit 0 asks Compose to rerun InputField instead of skipping it; a
					// saved 16 becomes 17 before updateChangedFlags.
					int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
					Function3 leading = this.leading;
					Function3 trailing = this.trailing;
					int defaultBits = this.defaultBits;
					ChartConverter.InputField(text, onValueChange, enabled, onAction, modifier, hint, lines, singleLine, leading, trailing, composer, changedFlags, defaultBits);
					return Unit.INSTANCE;
				}
			default:
				{
					((Integer) changedArg).getClass();
					int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
					Function3 trailing = this.trailing;
					int defaultBits = this.defaultBits;
					// Reading this.leading directly gives the same value that case 0 copies into a
					// local first.
					ChartConverter.InputField(text, onValueChange, enabled, onAction, modifier, hint, lines, singleLine, this.leading, trailing, composer, changedFlags, defaultBits);
					return Unit.INSTANCE;
				}
		}
	}
}
