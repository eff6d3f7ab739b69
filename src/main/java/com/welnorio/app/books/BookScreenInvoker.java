/*
 * Holds two untyped captured values, an index and a mode. On invoke it casts the two values to the
 * types the chosen screen function takes and forwards them with the call arguments. Fourteen
 * branches cover annual, link, chrome, shelf, monthly, export, personal and synastry screens, and
 * the mode alone fixes how showQuery and callback are read.
 */
package com.welnorio.app.books;

import app.divination.Channel;
import app.divination.SynastryPan;

import java.util.List;
import java.util.Map;

// 组合回调（两个参数）：按 mode 把两个捕获值转发到对应的书籍界面函数。
public final class BookScreenInvoker implements h3.e_2 {
    /**
     * 0 to 12 each pick a named case; 13 or any other value falls to synastryComplementRow.
     */
    public final int mode;
    public final int index;
    public final Object callback;
    /**
     * Always passed first; its type depends on mode, for example AnnualEventMonth in mode 0 and
     * SynastryPan in the default branch.
     */
    public final Object showQuery;

    /**
     * The parameter order is showQuery, index, mode, callback, which differs from the field order,
     * so callers must not swap the two int arguments.
     */
    public BookScreenInvoker(Object showQuery, int index, int mode, Object callback) { this.mode = mode; this.showQuery = showQuery; this.callback = callback; this.index = index; }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (mode) {
            case 0:  return AnnualBookEventsPagesKt.monthChip((AnnualEventMonth)showQuery, (AnnualMonthState)callback, index, (L.m_2)a, (Integer)b);
            case 1:  return AnnualBookEventsPagesKt.nextYearHintRow((AnnualNextYearHint)showQuery, (h3.c_2)callback, index, (L.m_2)a, (Integer)b);
            case 2:  return AnnualBookEventsPagesKt.concernsChapter((AnnualEventsBook)showQuery, (Map)callback, index, (L.m_2)a, (Integer)b);
            case 3:  return AnnualBookEventsPagesKt.yearStrip((AnnualEventsBook)showQuery, (AnnualEventsActions)callback, index, (L.m_2)a, (Integer)b);
            case 4:  return AnnualBookLinksKt.recomposeLinkHost((String)showQuery, (h3.g_2)callback, index, (L.m_2)a, (Integer)b);
            case 5:  return BookReaderChromeKt.composeBookReaderBottomBar((h3.a_2)showQuery, (h3.e_2)callback, index, (L.m_2)a, (Integer)b);
            case 6:  return BookShelfCoverKt.invokeShelfMaterial((r.s_2)showQuery, (BookShelfCoverStyle)callback, index, (L.m_2)a, (Integer)b);
            case 7:  return BookShelfCoverKt.invokeShelfEmblem((BookShelfCoverStyle)showQuery, (X.q_2)callback, index, (L.m_2)a, (Integer)b);
            case 8:  return BookShelfRowsKt.shelfActionRow((h3.a_2)showQuery, (h3.a_2)callback, index, (L.m_2)a, (Integer)b);
            case 9:  return MonthlyBookReaderKt.monthlyClosingPage((MonthlyBook)showQuery, (List)callback, index, (L.m_2)a, (Integer)b);
            case 10: return MonthlyBookReaderKt.monthlyCoverPage((MonthlyBook)showQuery, (PeriodicQuoteChapter)callback, index, (L.m_2)a, (Integer)b);
            case 11: return PeriodicExportsKt.periodicExportsOverlayRestart((r.s_2)showQuery, (PeriodicExportsState)callback, index, (L.m_2)a, (Integer)b);
            case 12: return PersonalBookReaderKt.showAnalysisInfo((List)showQuery, (h3.a_2)callback, index, (L.m_2)a, (Integer)b);
            default: return SynastryResultKt.synastryComplementRow((SynastryPan)showQuery, (Channel)callback, index, (L.m_2)a, (Integer)b);
        }
    }
}
