/*
 * Serves four two-argument callbacks from one class, keeping six untyped values and an int that
 * invoke casts back according to kind. Kind 0 scrolls to a unit and takes a String and an Integer.
 * Kinds 1 to 3 are content calls that take the composer and flags, for the annual book, the
 * divination quote and the chart disclosure row. The general constructor accepts any kind, while
 * the typed one fixes kind 0.
 */
package com.welnorio.app.books;

import H.U2_2;

import I2.f4_2;

import java.util.List;
import java.util.Map;

import s.x_2;

/** 双参 lambda，转发到个人书、年度书、卦辞引文和命盘加载的处理函数。 */
public final class PersonalBookPagesLambda implements h3.e_2 {
    public final int kind;
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * The general constructor stores p0 to p5 in first through sixth, p6 as index and p7 as kind,
     * with no checks. The types must match what the chosen branch casts; for example, kind 2 needs
     * a DivinationQuote.Item first and Strings in second and third.
     */
    public PersonalBookPagesLambda(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, int p6, int p7) {
        this.kind = p7;
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.fourth = p3;
        this.fifth = p4;
        this.sixth = p5;
        this.index = p6;
    }

    /**
     * Typed constructor for kind 0. initialIndex is handed to scrollToUnit unchanged on every
     * call.
     */
    public PersonalBookPagesLambda(
        List units,
        s3.v_2 scope,
        x_2 listState,
        int initialIndex,
        Map figureOverrides,
        U2_2 sheetState,
        L.h0_2 saveBusy
    ) {
        this.kind = 0;
        this.first = units;
        this.second = scope;
        this.third = listState;
        this.index = initialIndex;
        this.fourth = figureOverrides;
        this.fifth = sheetState;
        this.sixth = saveBusy;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Any kind outside 0 to 2 falls to ChartDisclosureRow$lambda$13, so building through the
        // general constructor with kind 3 or higher renders the chart row.
        switch (this.kind) {
            case 0: {
                // Here p1 is cast to String and p2 to Integer. In the other branches p1 is the
                // composer instead.
                return PersonalBookReaderKt$PersonalBookPages$5$3.invoke$scrollToUnit(
                        (List) this.first,
                        (s3.v_2) this.second,
                        (x_2) this.third,
                        this.index,
                        (Map) this.fourth,
                        (U2_2) this.fifth,
                        (L.h0_2) this.sixth,
                        (String) p1,
                        (Integer) p2
                );
            }
            case 1: {
                return AnnualBookReaderKt.invoke$lambda$1(
                        (AnnualBook) this.first,
                        (AnnualEventsBook) this.second,
                        (AnnualBookChapter) this.third,
                        (Map) this.fourth,
                        (AnnualEventsActions) this.fifth,
                        (String) this.sixth,
                        this.index,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
            case 2: {
                return DivinationQuoteKt.DivinationQuote$lambda$0(
                        (DivinationQuote.Item) this.first,
                        (String) this.second,
                        (String) this.third,
                        (f4_2) this.fourth,
                        (h3.c_2) this.fifth,
                        (h3.a_2) this.sixth,
                        this.index,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
            default: {
                return ProfileChartLoaderKt.ChartDisclosureRow$lambda$13(
                        (H2.y_2) this.first,
                        (String) this.second,
                        (String) this.third,
                        (ProfileChartPreview) this.fourth,
                        (h3.a_2) this.fifth,
                        (h3.c_2) this.sixth,
                        this.index,
                        (L.m_2) p1,
                        (Integer) p2
                );
            }
        }
    }
}
