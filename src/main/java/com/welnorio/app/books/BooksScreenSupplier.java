/*
 * Pairs a Function1 with a ProfileSummary. When invoked with no arguments,
 * BooksScreenKt.openProfile (variant 0) or BooksScreenKt.invokeWithProfileId (any other variant)
 * receives the function and then the summary, and its result is returned.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.net.ProfileSummary;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BooksScreenSupplier implements Function0 {
    public final int variant;
    public final Function1 screenFunction;
    public final ProfileSummary screenState;

    public BooksScreenSupplier(Function1 screenFunction, ProfileSummary screenState, int variant) {
        this.variant = variant;
        this.screenFunction = screenFunction;
        this.screenState = screenState;
    }


    @Override
    public Object invoke() {
        // Nothing restricts variant to 0 and 1, so every non-zero value selects
        // invokeWithProfileId.
        switch (variant) {
            case 0: {
                return BooksScreenKt.openProfile(this.screenFunction, this.screenState);
            }
            default: {
                return BooksScreenKt.invokeWithProfileId(this.screenFunction, this.screenState);
            }
        }
    }
}
