/*
 * Combines two one-argument callbacks. Kind 0 removes a bookmark from a personal book document.
 * Kind 1 calls the key day legend handler with a date range, a key day window, a book id and a
 * viewport. Each constructor fixes kind and reuses the same four fields for different types.
 */
package com.welnorio.app.books;

import D0.x_2;

import android.content.Context;

/** 单参回调：移除个人书书签，或为关键日图例设置语义。 */
public final class PersonalBookmarkHandler implements h3.c_2 {
    public final int kind;
    public final String title;
    public final Object context;
    public final Object state;
    public final Object document;

    /**
     * Kind 0: title holds the book id, context the Context, document the PersonalBookDocument and
     * state the L.h0_2 value.
     */
    public PersonalBookmarkHandler(Context context, String bookId, PersonalBookDocument document, L.h0_2 saveBusy) {
        this.kind = 0;
        this.context = context;
        this.title = bookId;
        this.document = document;
        this.state = saveBusy;
    }

    /**
     * Kind 1: title holds the date range, context the key day window, document the book id and
     * state the viewport. The name context does not match its content here.
     */
    public PersonalBookmarkHandler(String dateRange, MonthlyBookKeyDayWindow keyDays, String bookId, Integer viewport) {
        this.kind = 1;
        this.title = dateRange;
        this.context = keyDays;
        this.document = bookId;
        this.state = viewport;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a PersonalBookBookmark for kind 0 and a D0.x_2 for every other
        // kind.
        switch (this.kind) {
            case 0: {
                return PersonalBookReaderKt$PersonalBookPages$5$3.invoke$removeBookmark(
                        (Context) this.context,
                        this.title,
                        (PersonalBookDocument) this.document,
                        (L.h0_2) this.state,
                        (PersonalBookBookmark) p1
                );
            }
            default: {
                return MonthlyBookEventsPagesKt.KeyDayLegend$lambda$0$lambda$18$lambda$17$lambda$16$lambda$12$lambda$11$lambda$10(
                        this.title,
                        (MonthlyBookKeyDayWindow) this.context,
                        (String) this.document,
                        (Integer) this.state,
                        (x_2) p1
                );
            }
        }
    }
}
