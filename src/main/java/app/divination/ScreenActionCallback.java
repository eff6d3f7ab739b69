package app.divination;

import android.content.Context;

import java.util.List;

/**
 * Tap handler that starts a SettleLoop over the stored values, at most once while busy stays set.
 */
public final class ScreenActionCallback implements h3.a_2 {
    public final Integer count;
    public final boolean enabled;
    public final int mode;
    public final h3.c_2 action;
    public final c0.f_2 scope;
    public final List items;
    public final s3.v_2 coroutineScope;
    public final L.h0_2 busy;
    public final List history;
    public final h3.c_2 callback;
    public final Context context;
    public final L.h0_2 stateA;
    public final L.h0_2 stateB;
    public final L.h0_2 stateC;

    public ScreenActionCallback(Integer count, boolean enabled, int mode, h3.c_2 action, c0.f_2 scope, List items, s3.v_2 coroutineScope, L.h0_2 busy, List history, h3.c_2 callback, Context context, L.h0_2 stateA, L.h0_2 stateB, L.h0_2 stateC) {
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
        L.h0_2 busy = this.busy;
        // Does nothing while busy is true, when enabled is true, or when count is null.
        if (!(Boolean) busy.getValue() && !this.enabled) {
            Integer count = this.count;
            if (count != null) {
                if (this.mode == 0) {
                    // Only mode 0 sends the "tap" action and calls c0.f_2.a on the scope, before
                    // busy is set.
                    this.action.invoke("tap");
                    c0.f_2.a(this.scope);
                }
                // busy is set before the SettleLoop is handed over. A repeated invoke then returns
                // early until something clears it.
                busy.setValue(Boolean.TRUE);
                L.h0_2 stateC = this.stateC;
                List items = this.items;
                List history = this.history;
                h3.c_2 callback = this.callback;
                Context context = this.context;
                L.h0_2 stateA = this.stateA;
                L.h0_2 stateB = this.stateB;
                s3.v_2 cs = this.coroutineScope;
                // The same busy state is passed into SettleLoop along with the coroutine scope.
                s3.w_2.s(cs, null, 0, new SettleLoop(items, count, history, callback, context, stateA, stateB, cs, stateC, busy, null), 3);
            }
        }
        return U2.z_2.a;
    }
}
