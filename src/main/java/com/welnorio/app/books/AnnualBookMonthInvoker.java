/*
 * Holds four untyped captured values plus an index and a mode, and on each two-argument invoke
 * casts those values to the types the selected page function expects. It then forwards them
 * together with both call arguments. The mode is fixed at construction and alone decides which
 * function runs and how each field is read. No field changes after construction.
 */
package com.welnorio.app.books;

import app.ask.PeriodicQuoteSource;
import app.divination.SynastryPan;
import app.net.ReadingId;

import java.util.List;
import java.util.Map;

// 组合回调（两个参数）：四个捕获值的含义随 mode 变化，按 mode 转发到对应的页面函数。
public final class AnnualBookMonthInvoker implements h3.e_2 {
    /**
     * Selects the branch in invoke: 0 to 10 each pick a named case, and 11 or any other value
     * falls to SynastryModuleBlock2.
     */
    public final int mode;
    /**
     * Passed unchanged as the fifth argument in every branch, just before the two call arguments.
     */
    public final int index;
    public final Object primary;
    public final Object monthState;
    public final Object quoteSpot;
    public final Object actions;

    /**
     * General constructor: the caller must pair each object with the type the chosen mode casts it
     * to, because a mismatch compiles and only throws ClassCastException when invoke runs.
     */
    public AnnualBookMonthInvoker(Object primary, Object monthState, Object quoteSpot, Object actions, int index, int mode) {
        this.mode = mode; this.primary = primary; this.monthState = monthState; this.quoteSpot = quoteSpot; this.actions = actions; this.index = index;
    }
    // mode 2：修饰参数存入 quoteSpot。
    public AnnualBookMonthInvoker(AnnualYearMonth month, AnnualMonthState state, AnnualEventsActions eventsActions, X.q_2 modifier, int index) {
        // Mode 2 passes actions before quoteSpot, so the modifier stored in quoteSpot reaches
        // yearCell as the fourth argument and the actions as the third.
        this.mode = 2; this.primary = month; this.monthState = state; this.actions = eventsActions; this.quoteSpot = modifier; this.index = index;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (mode) {
            // Example: with mode 0, primary is cast to AnnualEventMonth and quoteSpot to
            // PeriodicQuoteSpot; an object built for mode 1 with an AnnualYearMonth in primary
            // would throw here.
            case 0:  return AnnualBookEventsPagesKt.eventMonthNote((AnnualEventMonth)primary, (AnnualMonthState)monthState, (PeriodicQuoteSpot)quoteSpot, (AnnualEventsActions)actions, index, (L.m_2) a, (Integer) b);
            case 1:  return AnnualBookEventsPagesKt.renderMonthRow((AnnualYearMonth)primary, (AnnualMonthState)monthState, (PeriodicQuoteSpot)quoteSpot, (AnnualEventsActions)actions, index, (L.m_2)a, (Integer)b);
            case 2:  return AnnualBookEventsPagesKt.yearCell((AnnualYearMonth)primary, (AnnualMonthState)monthState, (AnnualEventsActions)actions, (X.q_2)quoteSpot, index, (L.m_2)a, (Integer)b);
            case 3:  return AnnualBookEventsPagesKt.renderAnnualReasoningChapter((AnnualBook)primary, (AnnualEventsBook)monthState, (Map)quoteSpot, (String)actions, index, (L.m_2)a, (Integer)b);
            case 4:  return AnnualBookReaderKt.rerunAnnualAtlas((List)primary, (h3.c_2)monthState, (String)quoteSpot, (h3.c_2)actions, index, (L.m_2)a, (Integer)b);
            case 5:  return BookReaderChromeKt.composeBookChapterChip((U2.i_2)primary, (U2.i_2)monthState, (h3.a_2)quoteSpot, (h3.a_2)actions, index, (L.m_2)a, (Integer)b);
            case 6:  return BookShelfRowsKt.readingShelfRow((Reading)primary, (String)monthState, (h3.a_2)quoteSpot, (BookShelfMenuActions)actions, index, (L.m_2)a, (Integer)b);
            case 7:  return MonthlyBookReaderKt.monthlyFollowupPage((MonthlyBook)primary, (MonthlyFollowupTopic)monthState, (h3.c_2)quoteSpot, (h3.c_2)actions, index, (L.m_2)a, (Integer)b);
            case 8:  return PeriodicExportsKt.shareNoteDialogRestart((String)primary, (String)monthState, (String)quoteSpot, (h3.a_2)actions, index, (L.m_2)a, (Integer)b);
            case 9:  return PeriodicQuoteSourceKt.recomposePeriodicQuoteSourceReader((String)primary, (ReadingId.Periodic)monthState, (PeriodicQuoteSource)quoteSpot, (h3.a_2)actions, index, (L.m_2)a, (Integer)b);
            case 10: return PersonalBookReaderKt.chapterIndexSheet((List)primary, (String)monthState, (h3.a_2)quoteSpot, (h3.c_2)actions, index, (L.m_2)a, (Integer)b);
            default: return SynastryResultKt.SynastryModuleBlock2((String)primary, (SynastryPan)monthState, (String)quoteSpot, (SynastryQuoteContext)actions, index, (L.m_2)a, (Integer)b);
        }
    }
}
