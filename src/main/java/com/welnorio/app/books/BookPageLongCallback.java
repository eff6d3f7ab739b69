/*
 * Routes a single-argument callback to one of thirty static handlers, chosen by the kind fixed at
 * construction. Most kinds expect a Long. The others take a draw area, a semantics scope, a
 * segment, an Integer, a String or a preface block. Each branch casts the argument to the type
 * that its kind expects, so the wrong argument type throws ClassCastException only when invoke
 * runs, not when the instance is built.
 */
package com.welnorio.app.books;

import app.divination.Segment;

import graphics.DrawArea;

import kotlin.jvm.functions.Function1;

import semantics.SemanticsScope;

public final class BookPageLongCallback implements Function1 {
    /**
     * Set once in the constructor; it selects both the handler and the argument type that invoke
     * casts to.
     */
    public final int kind;

    public BookPageLongCallback(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: return AnnualBookReaderKt$AnnualBookPages$1$1.onDelayTickZero((Long) obj);
            case 1: return AnnualBookReaderKt$AnnualBookPages$1$1.onDelayTickOne((Long) obj);
            case 2: return AnnualBookReaderKt$AnnualBookPages$5$5$1$1.ignoreLongCallback((Long) obj);
            case 3: return AnnualBookReaderKt$AnnualBookPages$5$5$1$1.ignoreLongUpdate((Long) obj);
            case 4: return AnnualBookReaderKt$AnnualBookPages$eventsActions$1$1$1.ignoreLongUpdate((Long) obj);
            // Kind 5 is the only branch that takes a DrawArea.
            case 5: return BookShelfCoverKt$ShelfEmblem$1.drawSolarTicks((DrawArea) obj);
            case 6: return DivinationQuoteKt$DivinationQuoteItem$2$1.consumeLong((Long) obj);
            case 7: return MonthlyBookReaderKt$MonthlyBookPages$1$1.ignoreLongFirst((Long) obj);
            case 8: return MonthlyBookReaderKt$MonthlyBookPages$1$1.ignoreLongSecond((Long) obj);
            case 9: return MonthlyBookReaderKt$MonthlyBookPages$5$5$1$1.ignoreLongTwo((Long) obj);
            case 10: return MonthlyBookReaderKt$MonthlyBookPages$5$5$1$1.ignoreLongOne((Long) obj);
            case 11: return MonthlyBookReaderKt$MonthlyBookPages$jumpToEvent$1$1$1.onScrollStart((Long) obj);
            case 12: return MonthlyBookReaderKt$MonthlyBookPages$jumpToEvent$1$1$1.onScrollEnd((Long) obj);
            case 13: return PeriodicQuoteViewsKt$PeriodicQuoteText$1$1.ignoreTime((Long) obj);
            case 14: return PersonalBookReaderKt$PersonalBookPages$scrollToUnit$1.waitFrame((Long) obj);
            case 15: return PersonalBookReaderKt$PersonalBookPages$scrollToUnit$1.waitFrameAgain((Long) obj);
            case 16: return PersonalBookReaderKt$PersonalBookReadingUnitBody$2$3$body$1$1.waitFrame((Long) obj);
            // Kinds 17, 21, 22, 27 and 28 take a SemanticsScope, and so does every kind outside 0
            // to 28.
            case 17: return ReaderAskSheetKt$ReaderAskSheet$1.applySemantics((SemanticsScope) obj);
            case 18: return SynastryResultKt$SynastryLuckModule$1.firstLabel((Segment) obj);
            case 19: return SynastryResultKt$SynastryLuckModule$1.secondLabel((Segment) obj);
            case 20: return SynastryResultKt$SynastryProse$4$1.revealCallback((Long) obj);
            case 21: return AnnualBookEventsPagesKt.eventBlockSemantics((SemanticsScope) obj);
            case 22: return AnnualBookEventsPagesKt.reasoningSemantics((SemanticsScope) obj);
            case 23: return AnnualBookReaderKt.ignoreIndex((Integer) obj);
            case 24: return AnnualBookReaderKt.ignoreText((java.lang.String) obj);
            case 25: return BookClosingFollowupsKt.unitForIndex((Integer) obj);
            // Kind 26 passes one preface block to the nested Sample type's blockToMarkdown.
            case 26: return BookPreface.Sample.blockToMarkdown((BookPreface.Block) obj);
            case 27: return BookPrefaceKt.kickerSemantics((SemanticsScope) obj);
            case 28: return BookPrefaceKt.prefaceBodySemantics((SemanticsScope) obj);
            default: break;
        }
        // Any kind outside 0 to 28, including negative values, falls through to this line and
        // treats the argument as a SemanticsScope for closeButtonSemantics.
        return BookPrefaceKt.closeButtonSemantics((SemanticsScope) obj);
    }
}
