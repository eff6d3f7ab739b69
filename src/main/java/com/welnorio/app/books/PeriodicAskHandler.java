package com.welnorio.app.books;

import kotlin.jvm.functions.Function1;

/** 按 kind 转发所选的 {@code PeriodicAskFocus}。 */
public final class PeriodicAskHandler implements Function1 {
    public final int kind;

    public final MonthlyBook book;

    public PeriodicAskHandler(MonthlyBook reading, int kind) {
        this.kind = kind;
        this.book = reading;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kind 1 asks through PeriodicAsk; kind 0 and any other value through monthlyQuestionFor.
        // In every branch the argument must be a PeriodicAskFocus.
        switch (this.kind) {
            case 0: {
                return MonthlyBookReaderKt.monthlyQuestionFor(this.book, (PeriodicAskFocus) p1);
            }
            case 1: {
                return MonthlyBookReaderKt.PeriodicAsk(this.book, (PeriodicAskFocus) p1);
            }
            default: {
                return MonthlyBookReaderKt.monthlyQuestionFor(this.book, (PeriodicAskFocus) p1);
            }
        }
    }
}
