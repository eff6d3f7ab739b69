/*
 * Captures a String and an L.h0_2 and, when invoked, hands both to one of three functions: variant
 * 0 to AnnualBookReaderKt.assignStringState, 1 to MonthlyBookReaderKt.bindChapterTitle, and any
 * other value to PeriodicFollowupKt.setEditorQuestion.
 */
package com.welnorio.app.books;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BookReaderTextSupplier implements h3.a_2 {
    public final int variant;
    public final String text;
    public final L.h0_2 state;

    /**
     * The constructor takes text before state, but every target receives state first and text
     * second.
     */
    public BookReaderTextSupplier(String text, L.h0_2 state, int variant) {
        this.variant = variant;
        this.text = text;
        this.state = state;
    }


    @Override
    public Object invoke() {
        switch (variant) {
            case 0: {
                return AnnualBookReaderKt.assignStringState(this.state, this.text);
            }
            case 1: {
                return MonthlyBookReaderKt.bindChapterTitle(this.state, this.text);
            }
            default: {
                return PeriodicFollowupKt.setEditorQuestion(this.state, this.text);
            }
        }
    }
}
