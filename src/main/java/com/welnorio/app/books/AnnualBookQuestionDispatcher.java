/*
 * Wraps an AnnualBook as a one-argument function: for variant 0 it returns annualQuestionText for
 * the argument cast to PeriodicAskFocus, and for any other variant it returns annualQuestionPrompt
 * for that argument.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function1;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class AnnualBookQuestionDispatcher implements Function1 {
    public final int variant;
    public final AnnualBook annualBook;

    public AnnualBookQuestionDispatcher(AnnualBook annualBook, int variant) {
        this.variant = variant;
        this.annualBook = annualBook;
    }


    @Override
    public Object invoke(Object receiver) {
        // Every non-zero variant, negative values included, takes the prompt branch.
        switch (variant) {
            case 0: {
                return AnnualBookReaderKt.annualQuestionText(this.annualBook, ((PeriodicAskFocus) receiver));
            }
            default: {
                return AnnualBookReaderKt.annualQuestionPrompt(this.annualBook, ((PeriodicAskFocus) receiver));
            }
        }
    }
}
