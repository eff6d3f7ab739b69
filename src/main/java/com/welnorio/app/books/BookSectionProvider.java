/*
 * Runs one of thirty no-argument actions against a shared state holder, chosen by kind. Every
 * branch receives the same StateHolder captured at construction, so several instances with
 * different kinds can act on one holder. By their names, the handlers open indexes and panels,
 * clear flags, notices and drafts, and toggle expansion across the annual, monthly, personal and
 * synastry readers and the books screen.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;

import runtime.StateHolder;

public final class BookSectionProvider implements Function0 {
    public final int kind;
    /**
     * The only input for every branch; it is passed to the handler as it stands.
     */
    public final StateHolder scope;

    public BookSectionProvider(StateHolder mutableState, int i) {
        this.kind = i;
        this.scope = mutableState;
    }

    @Override
    public final Object invoke() {
        // Kinds 2 to 4 all reach handlers on the same books-screen class, and kinds 5 and 6 reach
        // another shared class.
        switch (kind) {
            case 0:
                return AnnualBookReaderKt$AnnualBookPages$10$2$2$1.openChapterIndex(scope);
            case 1:
                return BookRegenerationKt$BookRegeneration$5.clearFlag(scope);
            case 2:
                return BooksScreenKt$BooksScreen$27$2.navigateCreateProfile(scope);
            case 3:
                return BooksScreenKt$BooksScreen$27$2.openProfiles(scope);
            case 4:
                return BooksScreenKt$BooksScreen$27$2.toggleUnassignedExpanded(scope);
            case 5:
                return BooksScreenKt$BooksScreen$27$2$4$8$1.runActionA(scope);
            case 6:
                return BooksScreenKt$BooksScreen$27$2$4$8$1.runActionB(scope);
            case 7:
                return DivinationReaderKt$DivinationReaderPages$5.runActionC(scope);
            case 8:
                return MonthlyBookReaderKt$MonthlyBookPages$9$2$2$1.openChapterIndex(scope);
            case 9:
                return PeriodicFollowupKt$PeriodicFollowupScreen$8$3.clearIncomingQuote(scope);
            case 10:
                return PersonalBookReaderKt$PersonalBookPages$4$2$1.showIndexPanel(scope);
            case 11:
                return PersonalBookReaderKt$PersonalBookPages$4$3$1$1$1$1$1.showOverviewPanel(scope);
            case 12:
                return PersonalBookReaderKt$PersonalBookPages$4$3$1$1$1$3.setFlagEnabled(scope);
            case 13:
                return PersonalBookReaderKt$PersonalBookPages$5$3.showBookmarks(scope);
            case 14:
                return ProfileChartLoaderKt$FreeChart$2.markPrefacing(scope);
            case 15:
                return ReaderScreenKt$ReaderScreen$4$12.dismissAskSheet(scope);
            case 16:
                return SynastryReaderKt$SynastryReaderPages$4$2$1.showIndex(scope);
            case 17:
                return SynastryReaderKt$SynastryReaderPages$4$3.setHighlighted(scope);
            // Kinds 18 to 22 all reach the annual book's events pages, and kinds 23 to 25 reach
            // its links file.
            case 18:
                return AnnualBookEventsPagesKt.eventBlockState(scope);
            case 19:
                return AnnualBookEventsPagesKt.runActionD(scope);
            case 20:
                return AnnualBookEventsPagesKt.runActionE(scope);
            case 21:
                return AnnualBookEventsPagesKt.eventMonthNotesState(scope);
            case 22:
                return AnnualBookEventsPagesKt.reasoningChapterAdapter(scope);
            case 23:
                return AnnualBookLinksKt.clearLinkNotice(scope);
            case 24:
                return AnnualBookLinksKt.clearPrefaceTarget(scope);
            case 25:
                return AnnualBookLinksKt.clearLinkResult(scope);
            case 26:
                // Kinds 26 to 28 reach three annual-reader handlers, named for resetting a flag on
                // confirm, setting it on open and resetting it on dismiss.
                return AnnualBookReaderKt.resetFlagOnConfirm(scope);
            case 27:
                return AnnualBookReaderKt.setFlagOnOpen(scope);
            case 28:
                return AnnualBookReaderKt.resetFlagOnDismiss(scope);
            // Any kind other than 0 to 28, including negative values, reaches clearStateValue.
            default:
                return AnnualBookReaderKt.clearStateValue(scope);
        }
    }
}
