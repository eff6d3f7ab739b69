/*
 * Stores the arguments for one of two composables and replays it on invoke. switchIndex 0 calls
 * AbstractValueDecoder.TitledDialog, and any other value calls
 * ProfileEventScreensKt.EventDetailCard. The two constructors set switchIndex only to 0 or 1, so
 * those are the only values it can hold. Both branches cast the composer, null-check and ignore
 * the Integer argument, set bit 0 of the saved mask for updateChangedFlags and pass defaultBits
 * unchanged.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.account2.AbstractValueDecoder;
import app.concern.ProfileEventScreensKt;

/**
 * Restart lambda for the titled dialog ({@code switchIndex} 0) or the event detail card.
 */
public final class ReaderSwitchWrapper implements Function2 {
	public final String title;
	public final Function0 action;
	public final String detail;
	public final String hint;
	/**
	 * Declared as the common kotlin.Function so it can hold either a Function3 or a Function0. The
	 * branch that reads it must cast to the type its constructor stored, or a ClassCastException
	 * follows.
	 */
	public final kotlin.Function content;
	public final boolean flag;
	public final int changed;
	public final int defaultBits;
	public final int switchIndex;

	/**
	 * This sets switchIndex 0. content holds the Function3 that is later handed to TitledDialog.
	 */
	public ReaderSwitchWrapper(String title, Function0 action, String detail, String hint, Function3 content, boolean flag, int changed, int defaultBits) {
		this.switchIndex = 0;
		this.title = title;
		this.action = action;
		this.detail = detail;
		this.hint = hint;
		this.content = content;
		this.flag = flag;
		this.changed = changed;
		this.defaultBits = defaultBits;
	}

	/**
	 * This sets switchIndex 1. The second action is kept in content as a Function and cast back to
	 * Function0 on invoke.
	 */
	public ReaderSwitchWrapper(String title, String detail, String hint, boolean flag, Function0 action, Function0 otherAction, int changed, int defaultBits) {
		this.switchIndex = 1;
		this.title = title;
		this.detail = detail;
		this.hint = hint;
		this.flag = flag;
		this.action = action;
		this.content = otherAction;
		this.changed = changed;
		this.defaultBits = defaultBits;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		switch (switchIndex) {
			// Default comes first but matches only when switchIndex is not 0, which here means 1.
			default:
				{
					Composer composer = (Composer) composerArg;
					((Integer) changedArg).getClass();
					// A saved mask of 2 becomes 3 before updateChangedFlags.
					int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
					Function0 otherAction = (Function0) this.content;
					ProfileEventScreensKt.EventDetailCard(this.title, detail, hint, this.flag, this.action, otherAction, composer, changedFlags, this.defaultBits);
					return Unit.INSTANCE;
				}
			case 0:
				{
					Composer composer = (Composer) composerArg;
					((Integer) changedArg).getClass();
					int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
					String title = this.title;
					boolean flag = this.flag;
					int defaultBits = this.defaultBits;
					AbstractValueDecoder.TitledDialog(title, action, detail, hint, ((Function3) this.content), flag, composer, changedFlags, defaultBits);
					return Unit.INSTANCE;
				}
		}
	}
}
