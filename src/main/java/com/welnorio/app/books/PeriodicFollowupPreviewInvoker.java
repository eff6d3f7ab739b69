/*
 * Wraps two L.h0_2 handles as a no-argument action: kind 0 passes them to clearPendingState, any
 * other kind to resetDialogStates, with the same order in both calls.
 */
package com.welnorio.app.books;

public final class PeriodicFollowupPreviewInvoker implements h3.a_2 {
    // Selects which function this shared lambda class forwards to.
    public final int kind;

    public final L.h0_2 first;
    public final L.h0_2 second;

    public PeriodicFollowupPreviewInvoker(L.h0_2 first, L.h0_2 second, int kind) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {

        switch (this.kind) {
            case 0: {
                return PeriodicFollowupKt$PeriodicFollowupScreen$7$1$1$5$1.clearPendingState(this.first, this.second);
            }
            // Every kind except 0 lands here, so values above 1 and negatives behave like 1.
            default: {
                return DevTopicPreviewKt.resetDialogStates(this.first, this.second);
            }
        }
    }
}
