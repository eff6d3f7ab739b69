/*
 * Backs five one-argument callbacks with one class. Each constructor fixes kind and stores four
 * captured values plus an L.h0_2 callback. invoke casts the fields back to the types that kind's
 * constructor took and calls the matching handler. One field holds different types across kinds:
 * primary is a chapter presentation for kind 0, a list for kind 2 and a scope for kinds 1 and 4,
 * so a field may only be read in the branch matching the constructor used.
 */
package com.welnorio.app.books;

import H.U2_2;

import android.content.Context;

import java.util.List;

import s.x_2;

/** 按 kind 分派的单参 lambda，转发到个人书、合盘阅读和书架页面的处理函数。 */
public final class PersonalBookPageLambda implements h3.c_2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object extra;
    public final L.h0_2 callback;

    /**
     * Kind 0 constructor, whose handler toggles a bookmark on the reading unit passed to invoke.
     */
    public PersonalBookPageLambda(
        PersonalBookChapterPresentation chapterPresentation,
        Context context,
        String bookId,
        PersonalBookDocument document,
        L.h0_2 saveBusy
    ) {
        this.kind = 0;
        this.primary = chapterPresentation;
        this.secondary = context;
        this.tertiary = bookId;
        this.extra = document;
        this.callback = saveBusy;
    }

    /**
     * Kind 2 constructor. The scope goes to secondary, the list state to extra and the book id to
     * tertiary, matching the cast order in the kind 2 branch.
     */
    public PersonalBookPageLambda(
        List annualEvidence,
        String bookId,
        L.h0_2 saveBusy,
        s3.v_2 scope,
        x_2 listState
    ) {
        this.kind = 2;
        this.primary = annualEvidence;
        this.tertiary = bookId;
        this.callback = saveBusy;
        this.secondary = scope;
        this.extra = listState;
    }

    /**
     * Kind 1 constructor. It is told apart from the kind 2 overload only by parameter types, and
     * it places the scope in primary and the list in tertiary.
     */
    public PersonalBookPageLambda(
        s3.v_2 scope,
        U2_2 sheetState,
        List annualEvidence,
        L.h0_2 saveBusy,
        x_2 listState
    ) {
        this.kind = 1;
        this.primary = scope;
        this.secondary = sheetState;
        this.tertiary = annualEvidence;
        this.callback = saveBusy;
        this.extra = listState;
    }

    /**
     * Kind 3 constructor. The value named resumeListener is stored in tertiary and cast back to
     * H2.y_2 in invoke.
     */
    public PersonalBookPageLambda(
        androidx.lifecycle.p_2 scope,
        x3.d_2 mode,
        L.h0_2 saveBusy,
        H2.y_2 resumeListener,
        L.h0_2 errorMessage
    ) {
        this.kind = 3;
        this.primary = scope;
        this.secondary = mode;
        this.callback = saveBusy;
        this.tertiary = resumeListener;
        this.extra = errorMessage;
    }

    /**
     * Kind 4 constructor. The reading goes to secondary and the L.h0_2 named errorMessage goes to
     * extra.
     */
    public PersonalBookPageLambda(
        s3.v_2 scope,
        L.h0_2 saveBusy,
        Reading reading,
        H2.y_2 viewModel,
        L.h0_2 errorMessage
    ) {
        this.kind = 4;
        this.primary = scope;
        this.callback = saveBusy;
        this.secondary = reading;
        this.tertiary = viewModel;
        this.extra = errorMessage;
    }

    @Override
    public final Object invoke(Object p1) {
        // Only the constructors set kind, so it is always 0 to 4, and the default branch is
        // reached only for kind 4. The argument is a PersonalBookReadingUnit for kind 0, a String
        // for kinds 1 and 4, a Throwable for kind 2 and an L.K_2 for kind 3. A wrong type fails
        // only at the cast.
        switch (this.kind) {
            case 0: {
                return PersonalBookReaderKt$PersonalBookPages$4$3$1$1$1$3.invoke$toggleBookmarkForUnit(
                        (PersonalBookChapterPresentation) this.primary,
                        (Context) this.secondary,
                        (String) this.tertiary,
                        (PersonalBookDocument) this.extra,
                        this.callback,
                        (PersonalBookReadingUnit) p1
                );
            }
            case 1: {
                return SynastryReaderKt$SynastryReaderPages$6.SynastryReaderPages$lambda$29$lambda$26(
                        (s3.v_2) this.primary,
                        (U2_2) this.secondary,
                        (List) this.tertiary,
                        this.callback,
                        (x_2) this.extra,
                        (String) p1
                );
            }
            case 2: {
                return SynastryReaderKt$SynastryReaderPages$6.SynastryReaderPages$lambda$29$lambda$28(
                        (List) this.primary,
                        (String) this.tertiary,
                        this.callback,
                        (s3.v_2) this.secondary,
                        (x_2) this.extra,
                        (Throwable) p1
                );
            }
            case 3: {
                return BooksScreenKt.MonthlyHistoryBook$lambda$9$lambda$8$lambda$7(
                        (androidx.lifecycle.p_2) this.primary,
                        (x3.d_2) this.secondary,
                        this.callback,
                        (H2.y_2) this.tertiary,
                        (L.h0_2) this.extra,
                        (L.K_2) p1
                );
            }
            default: {
                return BooksScreenKt.SynastrySavedBook$lambda$18$lambda$17(
                        (s3.v_2) this.primary,
                        this.callback,
                        (Reading) this.secondary,
                        (H2.y_2) this.tertiary,
                        (L.h0_2) this.extra,
                        (String) p1
                );
            }
        }
    }
}
