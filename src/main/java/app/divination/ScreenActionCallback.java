/*
 * Click handler that starts a settle run on a coroutine. It does nothing when busy already holds
 * true, when enabled is true or when count is null. Otherwise it sets busy to true and launches
 * SettleLoopKt.settleLoop on coroutineScope with the lists, count, callback, context, the three
 * extra states and busy itself. While busy holds true, later calls return without effect.
 */
package app.divination;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import android.content.Context;

import java.util.List;

public final class ScreenActionCallback implements Function0 {
    /**
     * Passed to settleLoop as is; the null check in invoke guarantees it is non-null there.
     */
    public final Integer count;
    public final boolean enabled;
    public final int mode;
    public final Function1 action;
    public final FocusManager scope;
    public final List items;
    public final CoroutineScope coroutineScope;
    public final MutableState busy;
    public final List history;
    public final Function1 callback;
    public final Context context;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;

    public ScreenActionCallback(Integer count, boolean enabled, int mode, Function1 action, FocusManager scope, List items, CoroutineScope coroutineScope, MutableState busy, List history, Function1 callback, Context context, MutableState stateA, MutableState stateB, MutableState stateC) {
        this.count = count;
        this.enabled = enabled;
        this.mode = mode;
        this.action = action;
        this.scope = scope;
        this.items = items;
        this.coroutineScope = coroutineScope;
        this.busy = busy;
        this.history = history;
        this.callback = callback;
        this.context = context;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    @Override
    public final Object invoke() {
        MutableState busy = this.busy;
        // busy must hold a non-null Boolean, because unboxing null throws NullPointerException.
        if (!(Boolean) busy.getValue() && !this.enabled) {
            Integer count = this.count;
            // A null count skips everything, including setting busy.
            if (count != null) {
                if (this.mode == 0) {
                    // Only mode 0 sends the "tap" action and clears the focus, before
                    // busy is set.
                    this.action.invoke("tap");
                    this.scope.clearFocus(false);
                }
                // Set before the launch, so a repeat call made before the coroutine starts already
                // sees busy as true.
                busy.setValue(Boolean.TRUE);
                MutableState stateC = this.stateC;
                List items = this.items;
                List history = this.history;
                Function1 callback = this.callback;
                Context context = this.context;
                MutableState stateA = this.stateA;
                MutableState stateB = this.stateB;
                CoroutineScope cs = this.coroutineScope;
                // Launched with no extra context and the default start. cs is also handed to
                // settleLoop, and stateC comes before busy in its arguments.
                BuildersKt.launch(cs, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SettleLoopKt.settleLoop(items, count, history, callback, context, stateA, stateB, cs, stateC, busy, continuation));
            }
        }
        return Unit.INSTANCE;
    }
}
