/*
 * Maps twenty-three selector cases, 0 to 21 plus the default, to handlers in seven classes, all
 * called with the one captured L.h0_2 value. Each invoke runs a single handler and returns its
 * result. No other state is held.
 */
package com.welnorio.app.books;

/** Zero-argument callback that runs the state handler picked by {@code selector}. */
public final class ReaderActionThunk implements h3.a_2 {
    public final int selector;
    /**
     * Handed to every branch as it is; invoke takes no argument, so this is the handlers' only
     * input.
     */
    public final L.h0_2 source;

    public ReaderActionThunk(L.h0_2 source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                // Selectors 0 to 4 go to MonthlyBookReaderKt, 5 and 6 to PeriodicFollowupKt, 7 and
                // 8 to PersonalBookArchiveKt, and 9 to 12 to PersonalBookReaderKt.
                return MonthlyBookReaderKt.evidenceBlockState(source);
            case 1:
                return MonthlyBookReaderKt.MonthlyBookPages2(source);
            case 2:
                return MonthlyBookReaderKt.aspectEvidenceState(source);
            case 3:
                return MonthlyBookReaderKt.periodicClosingState(source);
            case 4:
                return MonthlyBookReaderKt.monthlyBookPagesState(source);
            case 5:
                return PeriodicFollowupKt.clearIncomingQuote(source);
            case 6:
                return PeriodicFollowupKt.resetEditor(source);
            case 7:
                return PersonalBookArchiveKt.factDisclosureState(source);
            case 8:
                return PersonalBookArchiveKt.chartOverviewState(source);
            case 9:
                return PersonalBookReaderKt.clearState(source);
            case 10:
                return PersonalBookReaderKt.toggleFlag(source);
            case 11:
                return PersonalBookReaderKt.resetFlag(source);
            case 12:
                return PersonalBookReaderKt.dismissState(source);
            case 13:
                // Selector 13 goes to ProfileChartLoaderKt, 14 to 20 to ReaderScreenKt, and 21
                // plus the default to SynastryReaderKt.
                return ProfileChartLoaderKt.resetPrefacing(source);
            case 14:
                return ReaderScreenKt.clearFlag(source);
            case 15:
                return ReaderScreenKt.dismissAskSheet(source);
            case 16:
                return ReaderScreenKt.clearQuote(source);
            case 17:
                return ReaderScreenKt.setFlagTrue(source);
            case 18:
                return ReaderScreenKt.setExportFlagTrue(source);
            case 19:
                return ReaderScreenKt.clearShareNote(source);
            case 20:
                return ReaderScreenKt.dismissExportFlag(source);
            case 21:
                return SynastryReaderKt.clearFlagFalse(source);
            // Any value above 21 or below 0 runs clearNotice.
            default:
                return SynastryReaderKt.clearNotice(source);
        }
    }
}
