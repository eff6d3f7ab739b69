/*
 * Turns one of nine two-value calls into a one-argument callback. The captured value is fixed at
 * construction and the argument arrives with each call. kind picks the call, and with it the types
 * both values are cast to.
 */
package com.welnorio.app.books;

import app.account.AccountViewModel;
import app.ask.PeriodicQuoteSource;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

// One-argument callbacks on a captured value, selected by kind.
public final class ReaderFunction1 implements h3.Function1 {
    public final int kind;
    /**
     * Its type depends on kind: a PeriodicQuoteHost for 0, a List for 1, an ArrayList for 2, an
     * AccountViewModel for 3, a LocalDate for 4, and a presentation or figure object for 5 to 8.
     */
    public final Object value;

    public ReaderFunction1(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The parameter shadows the field: this.value is the captured one and value is the incoming
     * argument. Kind 1 passes the argument first; all others pass the captured value first.
     */
    @Override public Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return PeriodicQuoteViewsKt$PeriodicQuoteOverlays$4.locateSheetTarget((PeriodicQuoteHost) this.value, (PeriodicQuoteSource) value);
            case 1:
                return PersonalBookReaderKt$PersonalBookPages$4$3$1.chapterKeyAt((Integer) value, (List) this.value);
            case 2:
                return ZiweiBoardKt$ZiweiBoardGrid$1$1.gridCell((ArrayList) this.value, (u0.P_2) value);
            case 3:
                return BooksScreenKt.submitBookToState((AccountViewModel) this.value, (Reading) value);
            case 4:
                return MonthlyBookEventsPagesKt.isOnOrBefore((LocalDate) this.value, (LocalDate) value);
            case 5:
                return PersonalBookReaderKt.applyChapterSemantics((PersonalBookChapterPresentation) this.value, (D0.x_2) value);
            case 6:
                return PersonalBookTopicFiguresKt.describeWealthFigure((WealthFigure) this.value, (D0.x_2) value);
            case 7:
                return PersonalBookTopicFiguresKt.describeSpouseCell((SpouseCell) this.value, (D0.x_2) value);
            default:
                return PersonalBookTopicFiguresKt.describeCareerChain((CareerChain) this.value, (D0.x_2) value);
        }
    }
}
