/*
 * Defers one of four calls that each take a single callback. Kinds 0 to 2 go to draft handlers in
 * the annual reader and the closing follow-ups. Every other kind goes to the monthly reader's
 * monthlyFollowupPage.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BookSectionSupplier implements Function0 {
    public final int kind;
    public final Function1 source;

    public BookSectionSupplier(Function1 function1, int kind) {
        this.kind = kind;
        this.source = function1;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AnnualBookReaderKt.submitEmptyDraft(source);
            case 1:
                return AnnualBookReaderKt.clearDraftText(source);
            case 2:
                return BookClosingFollowupsKt.clearDraft(source);
            default:
                return MonthlyBookReaderKt.monthlyFollowupPage(source);
        }
    }
}
