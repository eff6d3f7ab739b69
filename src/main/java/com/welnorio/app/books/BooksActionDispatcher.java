/*
 * Routes a no-argument invoke to one of thirty handlers, each given the same captured source. The
 * handlers live in the book closing, reader chrome, regeneration, shelf row, books screen, dev
 * topic preview and monthly book files. The kind fixed at construction is the only thing that
 * picks the target, so one class can stand for many distinct actions.
 */
package com.welnorio.app.books;

/** 无参动作转发器，按 kind 把捕获的状态交给书架与阅读页面的处理函数。 */
public final class BooksActionDispatcher implements h3.a_2 {
    public final int kind;
    public final L.h0_2 source;

    /**
     * The arguments arrive as source then kind, the reverse of the field order. The same source
     * reference is handed to the chosen handler on each invoke.
     */
    public BooksActionDispatcher(L.h0_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 28 map one to one onto the handlers listed. Any other value, such as 29 or
        // -1, falls to MonthlyBookPages$lambda$4, so an out-of-range kind still runs that handler
        // and does not fail.
        switch (this.kind) {
            case 0: return BookClosingFollowupsKt.BookClosingFollowups$lambda$2(this.source);
            // Kinds 1 and 2 both call a method named OpenCustomFollowupSheet, but in
            // BookClosingFollowupsKt and BookReaderChromeKt respectively. Keep the two kinds
            // distinct when renumbering.
            case 1: return BookClosingFollowupsKt.OpenCustomFollowupSheet(this.source);
            case 2: return BookReaderChromeKt.OpenCustomFollowupSheet(this.source);
            case 3: return BookReaderChromeKt.ReaderTopBar(this.source);
            case 4: return BookRegenerationKt.AstrologyStatusBanner(this.source);
            case 5: return BookRegenerationKt.AstrologyStatusBanner$lambda$1(this.source);
            case 6: return BookRegenerationKt.AstrologyStatusBanner$lambda$2(this.source);
            case 7: return BookShelfRowsKt.BookRow$lambda$1$4$2(this.source);
            case 8: return BookShelfRowsKt.BookRow$lambda$1$4$5(this.source);
            case 9: return BookShelfRowsKt.BookRow$lambda$2$1$1$1(this.source);
            case 10: return BookShelfRowsKt.BookRow$lambda$2$1$1$4(this.source);
            case 11: return BooksScreenKt.New(this.source);
            case 12: return BooksScreenKt.topicActionSheet(this.source);
            case 13: return BooksScreenKt.BooksScreen$lambda$47$lambda$26(this.source);
            case 14: return BooksScreenKt.DeleteReadingDialog$lambda$2(this.source);
            case 15: return BooksScreenKt.SelectedReadingSheet$lambda$2$1$1(this.source);
            case 16: return BooksScreenKt.BooksScreen$lambda$4$1(this.source);
            case 17: return BooksScreenKt.ReadingScreen$lambda$2(this.source);
            case 18: return BooksScreenKt.onOpenSystemSheet(this.source);
            case 19: return DevTopicPreviewKt.DevTopicPreviewScreen$lambda$4$1(this.source);
            case 20: return DevTopicPreviewKt.DevTopicPreviewScreen$lambda$3(this.source);
            case 21: return DevTopicPreviewKt.OpenDevRegenerateSheets$lambda$1(this.source);
            case 22: return DevTopicPreviewKt.OpenDevRegenerateSheets$lambda$2(this.source);
            case 23: return DevTopicPreviewKt.BalancePill$lambda$1(this.source);
            case 24: return DevTopicPreviewKt.BalancePill$lambda$2$1(this.source);
            case 25: return MonthlyBookEventsPagesKt.getExpanded(this.source);
            case 26: return MonthlyBookEventsPagesKt.MonthlyCloseSummaryView(this.source);
            case 27: return MonthlyBookHistoryScreenKt.MonthlyHistoryEventSheet$lambda$1$2(this.source);
            case 28: return MonthlyBookReaderKt.MonthlyBookPages$lambda$5(this.source);
            default: return MonthlyBookReaderKt.MonthlyBookPages$lambda$4(this.source);
        }
    }
}
