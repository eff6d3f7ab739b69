package com.welnorio.app.books;

public final class ProfileChartSupplier implements h3.a_2 {
    public final L.e0_2 state;
    public final int selector;

    public ProfileChartSupplier(L.e0_2 state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Every branch gets the same captured state; only the selector decides which handler runs.
        // Values above 2 and negatives reach PeriodicQuoteSourceKt.
        switch (selector) {
            case 0:
                return ProfileChartLoaderKt$FreeChart$2.incrementMainlineAttempt(state);
            case 1:
                return ProfileChartLoaderKt$ProfileChartLoader$2.incrementAttempt(state);
            case 2:
                return MonthlyBookHistoryScreenKt.incrementCounter(state);
            default:
                return PeriodicQuoteSourceKt.incrementCounter(state);
        }
    }
}
