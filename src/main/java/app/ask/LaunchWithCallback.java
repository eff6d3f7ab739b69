/*
 * Zero-argument callback that acts on a Material3 SheetState inside a coroutine scope. Modes 0 and
 * 1 pass the scope, the sheet and the callback to AbstractValueDecoder.launchRequest. Mode 2,
 * which the three-argument constructor fixes, launches a coroutine that hides the sheet and
 * attaches a ThrowableActionAdapter built around the callback to that job's completion.
 */
package app.ask;

import androidx.compose.material3.SheetState;
import app.account2.AbstractValueDecoder;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchWithCallback implements Function0 {
    public final int mode;
    public final Function0 callback;
    public final CoroutineScope scope;
    public final SheetState target;

    public LaunchWithCallback(Function0 callback, CoroutineScope scope, SheetState target, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.scope = scope;
        this.target = target;
    }

    /**
     * Always selects mode 2, the hide-then-callback path.
     */
    public LaunchWithCallback(CoroutineScope scope, SheetState target, Function0 callback) {
        this.mode = 2;
        this.scope = scope;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                AbstractValueDecoder.launchRequest(scope, target, this.callback);
                return Unit.INSTANCE;
            }
            case 1: {
                AbstractValueDecoder.launchRequest(scope, target, this.callback);
                return Unit.INSTANCE;
            }
            // Every mode except 0 and 1 lands here. The completion handler runs whether hide
            // finishes normally, is cancelled or throws, and it receives the cause, or null on
            // normal completion.
            default: {
                // run the task in the scope and call back once it completes
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> target.hide(c)).invokeOnCompletion(new ThrowableActionAdapter(this.callback, 1));
                return Unit.INSTANCE;
            }
        }
    }
}
