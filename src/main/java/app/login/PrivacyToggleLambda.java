/*
 * Composable callback that renders ShareHelpers.timeRangeCard with a captured model, start and end
 * times, an enabled flag and two handlers. It has a single path, and the second invoke argument is
 * ignored.
 */
package app.login;

import app.share.ShareHelpers;
import base.Unit;
import functions.NoArgAction;
import functions.SuspendFunction2;
import runtime.Composables;
import runtime.Composer;

public final class PrivacyToggleLambda implements SuspendFunction2 {
    public final long startTime;
    public final NoArgAction onStart;
    public final AppLoginInfo viewModel;
    public final boolean enabled;
    public final int count;
    public final long endTime;
    public final NoArgAction onEnd;

    @Override
    public final Object invoke(Object composer, Object obj) {
        Composer currentComposer = (Composer) composer;
        // count, not a flags field, supplies the change flags. With count 2 the call receives the
        // updated value of 3.
        int changedFlags = Composables.updateChangedFlags(this.count | 1);
        ShareHelpers.timeRangeCard(
            this.viewModel,
            this.startTime,
            this.endTime,
            this.enabled,
            this.onStart,
            this.onEnd,
            currentComposer,
            changedFlags);
        return Unit.INSTANCE;
    }
    /**
     * Arguments arrive in the same order timeRangeCard takes them, except count, which ends up as
     * the change flags.
     */
    public PrivacyToggleLambda(AppLoginInfo appLoginInfo, long startTime, long endTime, boolean enabled, NoArgAction onStart, NoArgAction onEnd, int count) {
        this.viewModel = appLoginInfo;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.count = count;
    }
}
