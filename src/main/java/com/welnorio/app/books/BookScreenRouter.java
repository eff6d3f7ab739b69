/*
 * Gathers thirty handlers from thirteen classes behind one one-argument callback, and the selector
 * decides both the target function and the type the argument is cast to. Seventeen branches cast
 * to D0.x_2 and two to g0.e_2. The rest cast to String, Integer, Reading, LocalDate, List or
 * U2.i_2, so a selector paired with an argument of another type throws ClassCastException.
 */
package com.welnorio.app.books;

import java.time.LocalDate;
import java.util.List;

/** Stateless one-argument callback; {@code selector} picks the semantics, draw or no-op handler. */
public final class BookScreenRouter implements h3.c_2 {
    /**
     * The only field, so two instances with the same selector behave identically.
     */
    public final int selector;

    public BookScreenRouter(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object value) {
        switch (selector) {
            case 0:
                return BookPrefaceKt.drawPrefaceHeroStrokes((g0.e_2) value);
            case 1:
                return BookPrefaceKt.clearPrefaceHeroSemantics((D0.x_2) value);
            case 2:
                return BookPrefaceKt.sampleSectionSemantics((D0.x_2) value);
            case 3:
                return BookPrefaceKt.chapterRowSemantics((D0.x_2) value);
            case 4:
                return BookReaderChromeKt.applyBackSemantics((D0.x_2) value);
            case 5:
                return BookReaderChromeKt.applyMenuSemantics((D0.x_2) value);
            case 6:
                return BookShelfCoverKt.clearSemantics((D0.x_2) value);
            case 7:
                return BookShelfRowsKt.drawShelfRows((g0.e_2) value);
            case 8:
                return BooksScreenKt.setManageSemanticsLabel((D0.x_2) value);
            case 9:
                return BooksScreenKt.clearPlaceholderSemantics((D0.x_2) value);
            case 10:
                return BooksScreenKt.setCreateProfileLabel((D0.x_2) value);
            case 11:
                return BooksScreenKt.clearEmptySemantics((D0.x_2) value);
            case 12:
                return BooksScreenKt.setHeadingSemantics((D0.x_2) value);
            case 13:
                return BooksScreenKt.clearDisclosureSemantics((D0.x_2) value);
            case 14:
                // Cases 14 and 20 both take a Reading but call the ignoreReading of different
                // classes.
                return BooksScreenKt.ignoreReading((Reading) value);
            case 15:
                return DevAnnualBookPreviewKt.ignoreText((String) value);
            case 16:
                return DevAnnualBookPreviewKt.ignoreIndex((Integer) value);
            case 17:
                return DevAnnualBookPreviewKt.ignoreLinkText((String) value);
            case 18:
                return DevMonthlyBookPreviewKt.noopStringCallback((String) value);
            case 19:
                return DevMonthlyBookPreviewKt.noopV21StringCallback((String) value);
            case 20:
                return DevTopicPreviewKt.ignoreReading((Reading) value);
            case 21:
                return MonthlyBookEventsPagesKt.applyEventSemantics((D0.x_2) value);
            case 22:
                // A null argument passes this cast and reaches nextDay as null.
                return MonthlyBookEventsPagesKt.nextDay((LocalDate) value);
            case 23:
                // A non-String argument fails here rather than inside chapterContent.
                return MonthlyBookReaderKt.chapterContent((String) value);
            case 24:
                // Raw List cast, so the element types are not checked by this cast.
                return MonthlyCalendarText.compactGroup((List) value);
            case 25:
                return PeriodicQuoteModel.sentenceText((U2.i_2) value);
            case 26:
                return PersonalBookArchiveKt.bookModuleHeadContent((D0.x_2) value);
            case 27:
                return PersonalBookArchiveKt.mainlineFrameSemantics((D0.x_2) value);
            case 28:
                return PersonalBookArchiveKt.groupIntroSemantics((D0.x_2) value);
            // Reached by any selector outside 0 to 28, so a value such as 29 or -1 casts to D0.x_2
            // and calls personalBookDeclaration.
            default:
                return PersonalBookArchiveKt.personalBookDeclaration((D0.x_2) value);
        }
    }
}
