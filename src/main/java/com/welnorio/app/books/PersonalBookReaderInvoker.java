/*
 * Captures up to twelve values and, on a two-argument invoke, forwards them with both call
 * arguments either to PeriodicFollowupKt.invokeScreen or to PersonalBookReaderKt.readingUnitBody.
 * Each constructor fixes the mode and reuses the four generic Arg fields, plus enabled and
 * fallback, for different meanings. Casts in invoke turn them back into the right types.
 */
package com.welnorio.app.books;

import app.ask.PeriodicQuoteSource;

import app.books.ui.PageListSource;

// 组合回调（两个参数）：mode 0 转发给 PeriodicFollowupKt，mode 1 转发给 PersonalBookReaderKt。
public final class PersonalBookReaderInvoker implements h3.e_2 {
    /**
     * The string constructor sets 0 and the reading-unit constructor sets 1; invoke sends 0 to
     * invokeScreen and any other value to readingUnitBody.
     */
    public final int mode;
    public final PeriodicQuoteSource frame;
    public final int count;
    public final int limit;
    public final Object primaryArg;
    public final Object secondaryArg;
    public final Object tertiaryArg;
    public final h3.a_2 onAction;
    public final Object quaternaryArg;
    public final h3.c_2 onChange;
    /**
     * Holds the enabled flag in mode 0 but the pageVisible flag in mode 1.
     */
    public final boolean enabled;
    public final U2.e_2 fallback;
    public final boolean flag;

    // mode 0：文本参数依次存入 primaryArg、secondaryArg、tertiaryArg、quaternaryArg。
    public PersonalBookReaderInvoker(boolean enabled, String title, String text, h3.c_2 onChange, String label, h3.a_2 onAction, String emblem, PeriodicQuoteSource frame, boolean flag, h3.c_2 fallback, int count, int limit) {
        mode = 0;
        this.enabled = enabled; primaryArg = title; secondaryArg = text; this.onChange = onChange; tertiaryArg = label;
        this.onAction = onAction; quaternaryArg = emblem; this.frame = frame; this.flag = flag; this.fallback = fallback;
        this.count = count; this.limit = limit;
    }
    // mode 1：阅读单元及其修饰、内容与列表来源依次存入 primaryArg 到 quaternaryArg。
    public PersonalBookReaderInvoker(PersonalBookReadingUnit unit, X.q_2 modifier, h3.g_2 content, PeriodicQuoteSource frame, h3.a_2 onAction, PageListSource source, h3.c_2 onChange, boolean pageVisible, h3.a_2 placeholder, boolean flag, int count, int limit) {
        mode = 1;
        primaryArg = unit; secondaryArg = modifier; tertiaryArg = content; this.frame = frame; this.onAction = onAction;
        // pageVisible is stored in enabled and placeholder in fallback, so readingUnitBody
        // receives them from those fields.
        quaternaryArg = source; this.onChange = onChange; enabled = pageVisible; fallback = placeholder; this.flag = flag;
        this.count = count; this.limit = limit;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (mode) {
            case 0:
                // fallback is cast back to h3.c_2 here; in both branches count and limit come just
                // before the call arguments.
                return PeriodicFollowupKt.invokeScreen(enabled, (String)primaryArg, (String)secondaryArg, onChange, (String)tertiaryArg, onAction, (String)quaternaryArg, frame, flag, (h3.c_2)fallback, count, limit, (L.m_2)a, (Integer)b);
            default:
                return PersonalBookReaderKt.readingUnitBody((PersonalBookReadingUnit)primaryArg, (X.q_2)secondaryArg, (h3.g_2)tertiaryArg, frame, onAction, (PageListSource)quaternaryArg, onChange, enabled, (h3.a_2)fallback, flag, count, limit, (L.m_2)a, (Integer)b);
        }
    }
}
