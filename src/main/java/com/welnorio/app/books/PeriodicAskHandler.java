package com.welnorio.app.books;

/** 按 kind 转发所选的 {@code PeriodicAskFocus}。 */
public final class PeriodicAskHandler implements h3.c_2 {
    public final int kind;

    public final MonthlyBook book;

    public PeriodicAskHandler(MonthlyBook reading, int kind) {
        this.kind = kind;
        this.book = reading;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kinds 0 and 1 go to MonthlyBookReaderKt and any other value goes to PeriodicFollowupKt.
        // In every branch the argument must be a PeriodicAskFocus.
        switch (this.kind) {
            case 0: {
                return MonthlyBookReaderKt.MonthlyBookSections$lambda$41$lambda$40(this.book, (PeriodicAskFocus) p1);
            }
            case 1: {
                return MonthlyBookReaderKt.PeriodicAsk(this.book, (PeriodicAskFocus) p1);
            }
            default: {
                return PeriodicFollowupKt.PeriodicFollowup$lambda$0(this.book, (PeriodicAskFocus) p1);
            }
        }
    }
}
