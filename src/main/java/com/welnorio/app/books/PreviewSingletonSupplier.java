/*
 * Returns one of thirty no-argument results, chosen by kind. Preview and screen code uses them as
 * placeholder menu, header, footer, retry and dismiss actions, and for a few state factories. The
 * instance captures nothing but its kind, so the kind alone decides what invoke returns.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;

public final class PreviewSingletonSupplier implements Function0 {
    /**
     * The only field, so two instances with the same kind return the same handler's result.
     */
    public final int kind;

    public PreviewSingletonSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 7 reach composable singleton holders, kinds 8 to 14 reach nested preview
        // classes, and kinds 15 onward reach top-level preview and screen functions.
        switch (kind) {
            case 0: return ComposableSingletons$DevPersonalBookPreviewKt$1.unitAction0();
            case 1: return ComposableSingletons$DevPersonalBookPreviewKt$1.unitAction2();
            case 2: return ComposableSingletons$DevPersonalBookPreviewKt$1.unitAction4();
            case 3: return ComposableSingletons$DevPersonalBookPreviewKt$1.unitAction6();
            case 4: return ComposableSingletons$DevPersonalBookPreviewKt$2.unitAction0();
            case 5: return ComposableSingletons$DevZiweiBookPreviewKt$1.unitAction0();
            case 6: return ComposableSingletons$SynastryReaderKt$1.unitAction0();
            case 7: return ComposableSingletons$SynastryReaderKt$1.unitAction2();
            case 8: return DevDivinationPreviewKt$DevDivinationReaderPreview$1$4.noopMenuActionA();
            case 9: return DevDivinationPreviewKt$DevDivinationReaderPreview$1$4.noopMenuActionB();
            case 10: return DevDivinationPreviewKt$DevDivinationReaderPreview$1$4.noopMenuActionC();
            case 11: return DevPersonalBookPreviewKt$DevChartBoardFreePreview$2.noopHeaderAction();
            case 12: return DevPersonalBookPreviewKt$DevChartBoardFreePreview$2.noopFooterAction();
            case 13: return DevPersonalBookPreviewKt$DevPersonalBookFilePreview$2.noopReaderBarAction();
            case 14: return DevZiweiBookPreviewKt$DevZiweiBookPreview$3.returnUnit();
            case 15: return AnnualBookEventsPagesKt.previewActionA();
            case 16: return AnnualBookEventsPagesKt.previewActionB();
            // Kinds 17, 19 and 20 reach functions named for state rather than actions.
            case 17: return AnnualBookEventsPagesKt.yearPhaseState();
            case 18: return AnnualBookEventsPagesKt.previewActionC();
            case 19: return AnnualBookEventsPagesKt.createExpandedState();
            case 20: return BooksScreenKt.createTopUpState();
            case 21: return BooksScreenKt.noOpAction();
            case 22: return DevAnnualBookPreviewKt.onRetryNoOp();
            case 23: return DevAnnualBookPreviewKt.onDismissNoOp();
            case 24: return DevAnnualBookPreviewKt.onBackNoOp();
            case 25: return DevDivinationPreviewKt.noopCallbackB();
            case 26: return DevDivinationPreviewKt.noopCallbackA();
            case 27: return DevMonthlyBookPreviewKt.noopCallback();
            case 28: return DevMonthlyBookPreviewKt.noopV21Callback();
            // Every kind above 28, or below 0, lands on this line.
            default: return DevPersonalBookPreviewKt.noopFilePreview();
        }
    }
}
