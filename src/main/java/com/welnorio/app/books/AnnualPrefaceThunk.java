/*
 * Defers one of two calls on the same preface target and MutableState as a no-argument function,
 * with the kind passed in choosing the call.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

// Zero-arg action thunk on a preface target and its state, selected by kind.
public final class AnnualPrefaceThunk implements Function0 {
    public final int kind;
    public final PeriodicPrefaceTarget target;
    public final MutableState state;

    public AnnualPrefaceThunk(PeriodicPrefaceTarget target, MutableState state, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override public Object invoke() {
        // Kind 0 runs openPrefaceAndClear; any other value runs dismissAndOpenPeriodic with the
        // same two arguments in the same order.
        switch (this.kind) {
            case 0:
                return AnnualBookLinksKt.openPrefaceAndClear(this.target, this.state);
            default:
                return BooksScreenKt.dismissAndOpenPeriodic(this.target, this.state);
        }
    }
}
