/*
 * Packs a page value, settings, state and a done callback into a no-argument action. Kinds 0 and 1
 * forward a DaySelection, a c0.f_2, an x0.L0_2 and the callback to openSource or openSourceAction,
 * and every other kind forwards a PeriodicAskFocus, the callback and two L.h0_2 handles to
 * selectFocus.
 */
package com.welnorio.app.books;

import app.ask.DaySelection;

public final class PeriodicFollowupScreenInvoker implements h3.a_2 {
    // Selects which function this shared lambda class forwards to.
    public final int kind;

    public final Object page;
    public final Object settings;
    public final Object state;
    public final h3.c_2 onDone;

    /**
     * Sets kind to 2 so invoke takes the selectFocus branch; settings and state here are L.h0_2
     * handles, not the c0.f_2 and x0.L0_2 the other constructor stores.
     */
    public PeriodicFollowupScreenInvoker(PeriodicAskFocus page, h3.c_2 onDone, L.h0_2 settings, L.h0_2 state) {
        super();
        this.kind = 2;
        this.page = page;
        this.onDone = onDone;
        this.settings = settings;
        this.state = state;
    }

    /**
     * kind must be 0 or 1 for these types; any other value routes to selectFocus, whose casts to
     * PeriodicAskFocus and L.h0_2 then throw ClassCastException.
     */
    public PeriodicFollowupScreenInvoker(DaySelection page, c0.f_2 settings, x0.L0_2 state, h3.c_2 onDone, int kind) {
        super();
        this.kind = kind;
        this.page = page;
        this.settings = settings;
        this.state = state;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {

                return PeriodicFollowupKt$PeriodicFollowupScreen$7$1$1$2$1.openSource((DaySelection) this.page, (c0.f_2) this.settings, (x0.L0_2) this.state, this.onDone);
            }
            case 1: {
                h3.c_2 callback = this.onDone;

                return PeriodicFollowupKt.openSourceAction((DaySelection) this.page, (c0.f_2) this.settings, (x0.L0_2) this.state, callback);
            }
            default: {

                // onDone moves from last to second position in this call.
                return PeriodicFollowupKt.selectFocus((PeriodicAskFocus) this.page, this.onDone, (L.h0_2) this.settings, (L.h0_2) this.state);
            }
        }
    }
}
