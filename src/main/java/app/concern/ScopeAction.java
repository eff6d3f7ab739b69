/*
 * When invoked, launches a SummaryLoader in the captured coroutine scope, but only if the flag f$1
 * given at construction is true; otherwise it does nothing and returns Unit. The loader is built
 * inside the launched block, so each launch gets a new SummaryLoader holding the callback, string,
 * action and five states captured here.
 */
package app.concern;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ScopeAction implements Function0 {
    public final CoroutineScope f$0;
    public final boolean f$1;
    public final Function5 f$2;
    public final String f$3;
    public final Function0 f$4;
    public final MutableState f$5;
    public final MutableState f$6;
    public final MutableState f$7;
    public final MutableState f$8;
    public final MutableState f$9;

    @Override
    public final Object invoke() {
        boolean z = this.f$1;
        CoroutineScope timelineSource = this.f$0;
        // With a false flag no coroutine starts, so this call touches none of the states or
        // callbacks.
        if (z) {
            // launch returns without waiting for the loader, so invoke may finish before the
            // loader runs.
            BuildersKt.launch(timelineSource, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SummaryLoader(this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9).invoke(continuation));
        }
        return Unit.INSTANCE;
    }

    public ScopeAction(boolean z, CoroutineScope timelineSource, Function5 suspendCallback, String str, Function0 noArgAction, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.f$0 = timelineSource;
        this.f$1 = z;
        this.f$2 = suspendCallback;
        this.f$3 = str;
        this.f$4 = noArgAction;
        this.f$5 = mutableState;
        this.f$6 = mutableState2;
        this.f$7 = mutableState3;
        this.f$8 = mutableState4;
        this.f$9 = mutableState5;
    }
}
