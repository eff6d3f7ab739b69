/*
 * Wraps one of two deferred calls as a no-argument function. The constructor used fixes kind, and
 * with it which call runs and which types the two Object fields hold.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

// Zero-arg action thunk, selected by kind.
public final class AnnualEventsThunk implements Function0 {
    /**
     * Set only by the constructors, 1 by the first and 0 by the second; invoke casts events and
     * yearMonth according to it.
     */
    public final int kind;
    public final Object events;
    public final Object yearMonth;
    public final boolean enabled;

    public AnnualEventsThunk(AnnualEventsActions events, AnnualYearMonth yearMonth, boolean enabled) {
        this.kind = 1;
        this.events = events;
        this.yearMonth = yearMonth;
        this.enabled = enabled;
    }

    /**
     * Here events holds an Integer and yearMonth a MutableState, the reverse of the first
     * constructor's types, which is why both fields are typed Object.
     */
    public AnnualEventsThunk(boolean enabled, Integer events, MutableState yearMonth) {
        this.kind = 0;
        this.enabled = enabled;
        this.events = events;
        this.yearMonth = yearMonth;
    }

    @Override public Object invoke() {
        switch (this.kind) {
            case 0:
                return AnnualBookLinksKt.storeOpenResult(this.enabled, (Integer) this.events, (MutableState) this.yearMonth);
            default:
                return AnnualBookEventsPagesKt.monthSection((AnnualEventsActions) this.events, (AnnualYearMonth) this.yearMonth, this.enabled);
        }
    }
}
