/*
 * Runs one of four functions on the captured MutableIntState each time it is invoked. Selectors 0
 * and 1 go to ProfileChartLoaderKt, 2 to MonthlyBookHistoryScreenKt.incrementCounter, and anything
 * else to PeriodicQuoteSourceKt.incrementCounter.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

public final class ProfileChartSupplier implements Function0 {
    public final MutableIntState state;
    public final int selector;

    public ProfileChartSupplier(MutableIntState state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ProfileChartLoaderKt.incrementMainlineAttempt(state);
            case 1:
                return ProfileChartLoaderKt.incrementAttempt(state);
            case 2:
                return MonthlyBookHistoryScreenKt.incrementCounter(state);
            // Selectors 3, -1 and 9 all end here.
            default:
                return PeriodicQuoteSourceKt.incrementCounter(state);
        }
    }
}
