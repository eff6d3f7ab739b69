package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;

import runtime.InsetState;

import scroll.ListScrollState;

public final class BookScrollThresholdSupplier implements Function0 {
    public final int kind;
    public final float threshold;
    public final Object value;

    /**
     * For kinds 0 and 1, value holds the InsetState; any other kind here would cast it to
     * ListScrollState and throw.
     */
    public BookScrollThresholdSupplier(float f, InsetState insetState, int i) {
        this.kind = i;
        this.threshold = f;
        this.value = insetState;
    }

    /**
     * Fixed to kind 2; the threshold comes second here, unlike the other constructor.
     */
    public BookScrollThresholdSupplier(ListScrollState state, float tolerancePx) {
        this.kind = 2;
        this.value = state;
        this.threshold = tolerancePx;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return AnnualBookReaderKt$AnnualBookPages$10$2$3.updateTopInsetPx(threshold, (InsetState) value);
            case 1: return MonthlyBookReaderKt$MonthlyBookPages$9$2$3.updateTopInset(threshold, (InsetState) value);
            default: return SynastryReaderKt.findTopVisibleKey((ListScrollState) value, threshold);
        }
    }
}
