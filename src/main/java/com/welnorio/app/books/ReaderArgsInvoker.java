/*
 * Captures three untyped values and a mode, and on each one-argument invoke casts them to the
 * types that one of six reader functions expects, passing the call argument last.
 */
package com.welnorio.app.books;

import D0.x_2;

import ask.JobOwner;
import app.ask.PeriodicQuoteSource;

import android.content.Context;

import java.time.LocalDate;
import java.util.List;

// 单参回调：三个捕获值的含义随 mode 变化，按 mode 转发到各阅读器函数。
public final class ReaderArgsInvoker implements h3.c_2 {
    public final int mode;
    public final Object secondary;
    public final Object tertiary;
    public final Object primary;

    /**
     * Fixes mode 4 and stores context in secondary, owner in tertiary and state in primary, which
     * matches how case 4 reads them back.
     */
    public ReaderArgsInvoker(Context context, JobOwner owner, L.h0_2 state) { mode = 4; secondary = context; tertiary = owner; primary = state; }
    public ReaderArgsInvoker(Object primary, Object secondary, Object tertiary, int mode) { this.mode = mode; this.primary = primary; this.secondary = secondary; this.tertiary = tertiary; }

    @Override
    public final Object invoke(Object a) {
        // 0 to 4 each pick a named case; 5 or any other value reaches onUnitEvent, and a capture
        // built for one mode but read by another throws ClassCastException.
        switch (mode) {
            case 0:  return ReaderScreenKt$ReaderScreen$4$12.selectLocateTarget((L.h0_2) primary, (L.h0_2) secondary, (L.h0_2) tertiary, (PeriodicQuoteSource) a);
            case 1:  return AnnualBookReaderKt.draftFollowupAnswer((AnnualFollowupGroup) primary, (h3.c_2) secondary, (AnnualBook) tertiary, (String) a);
            case 2:  return MonthlyBookEventsPagesKt.applyCellSemantics((LocalDate) primary, (List) secondary, (LocalDate) tertiary, (x_2) a);
            case 3:  return MonthlyBookReaderKt.monthlyFollowupItem((h3.c_2) primary, (MonthlyBook) secondary, (MonthlyFollowupTopic) tertiary, (String) a);
            case 4:  return PeriodicFollowupKt.createDisposeEffect((Context) secondary, (JobOwner) tertiary, (L.h0_2) primary, (L.K_2) a);
            default: return PersonalBookReaderKt.onUnitEvent((h3.e_2) primary, (PersonalBookChapterPresentation) secondary, (PersonalBookReadingUnit) tertiary, (u0.p_2) a);
        }
    }
}
