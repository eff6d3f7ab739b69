/*
 * Defers a call that takes a float plus a state object. Kinds 0 and 1 pass the float and a
 * MutableFloatState to the annual or the monthly top-inset updater. Kind 2 asks the synastry
 * reader for the top visible key, using a lazy list state and a pixel tolerance.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableFloatState;

import androidx.compose.foundation.lazy.LazyListState;

public final class BookScrollThresholdSupplier implements Function0 {
    public final int kind;
    public final float threshold;
    public final Object value;

    /**
     * For kinds 0 and 1, value holds the MutableFloatState; any other kind here would cast it to
     * LazyListState and throw.
     */
    public BookScrollThresholdSupplier(float f, MutableFloatState insetState, int i) {
        this.kind = i;
        this.threshold = f;
        this.value = insetState;
    }

    public BookScrollThresholdSupplier(LazyListState state, float tolerancePx) {
        // Fixed at 2 so that invoke reaches the default branch, the only branch that reads value
        // as a LazyListState.
        this.kind = 2;
        this.value = state;
        this.threshold = tolerancePx;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return AnnualBookReaderKt.updateTopInsetPx(threshold, (MutableFloatState) value);
            case 1: return MonthlyBookReaderKt.updateTopInset(threshold, (MutableFloatState) value);
            default: return SynastryReaderKt.findTopVisibleKey((LazyListState) value, threshold);
        }
    }
}
