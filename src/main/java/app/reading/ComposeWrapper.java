/*
 * Wraps a ReadingContent call as a two-argument composable function. The host view model, content
 * and next callbacks, flag mask and index are captured at construction and forwarded unchanged on
 * each call.
 */
package app.reading;

import app.account.AccountViewModel;
import app.encoding.ReadingUtils;

public final class ComposeWrapper implements functions.SuspendFunction2 {
    public final int mode;
    public final AccountViewModel host;
    public final functions.Function1 content;
    public final functions.SuspendFunction2 next;
    public final int flags;
    public final int index;

    public ComposeWrapper(AccountViewModel host, functions.Function1 content, functions.SuspendFunction2 next, int flags, int index, int mode) {
        this.mode = mode; this.host = host; this.content = content; this.next = next; this.flags = flags; this.index = index;
    }

    @Override
    public Object invoke(Object a, Object b) {
        // b must be an Integer or the cast throws. The forwarded mask comes from the captured
        // flags with the lowest bit set rather than from b, so repeated calls forward the same
        // mask.
        runtime.Composer c = (runtime.Composer) a; int changed = ((Integer) b).intValue();
        ReadingUtils.ReadingContent(this.host, this.content, this.next, c, runtime.Composables.changedFlags(this.flags | 1), this.index); return base.Unit.INSTANCE;
    }
}
