/*
 * Returns one of twenty-one no-argument results, chosen by kind. Most kinds reach functions named
 * as no-ops or preview actions. A few reach functions named for creating or defaulting state, and
 * one reads the local periodic quote environment.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;

public final class PersonalBookSupplier implements Function0 {
    public final int kind;

    public PersonalBookSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kinds 3, 4, 10 and 14 reach functions named for creating or defaulting state, so their
        // results are state values rather than callbacks.
        switch (kind) {
            case 0: return DevPersonalBookPreviewKt.chartBoardFreeNoop();
            case 1: return DevPersonalBookPreviewKt.noopChartBoardPreview();
            case 2: return DevPersonalBookPreviewKt.noopPersonalBookPreview();
            case 3: return MonthlyBookEventsPagesKt.createReasoningExpandedState();
            case 4: return MonthlyBookEventsPagesKt.createExpandedState();
            case 5: return MonthlyBookReaderKt.previewActionD();
            case 6: return PeriodicFollowupKt.noOpSend();
            case 7: return PeriodicFollowupKt.noOpRetry();
            case 8: return PeriodicFollowupKt.noOpPreview();
            // Kind 9 is the only branch that reads a composition-local environment instead of
            // building or ignoring something.
            case 9: return PeriodicQuoteViewsKt.getLocalPeriodicQuoteEnvironment();
            case 10: return PersonalBookArchiveKt.chartOverviewDefaultState();
            case 11: return PersonalBookReaderKt.onCloseAction();
            case 12: return PersonalBookReaderKt.chapterPlaceholder();
            case 13: return PersonalBookReaderKt.emptyAction();
            case 14: return PersonalBookReaderKt.createFlagState();
            case 15: return ReaderGuideKt.devPreviewNoOp();
            case 16: return ReaderScreenKt.doNothing();
            case 17: return ReaderScreenKt.ignoreAction();
            case 18: return SynastryQuoteContext.defaultPlacement();
            case 19: return SynastryReaderKt.noOpDefault();
            // Any kind of 20 or more, or below 0, returns the result of SynastryReaderKt.noOp.
            default: return SynastryReaderKt.noOp();
        }
    }
}
