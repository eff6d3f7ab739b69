/*
 * Runs one of three ReaderScreenKt functions on the captured PersonalBookReaderState:
 * showOriginalText for selector 0, retryPersonalBookLoad for 1, and retryReaderIfPresent for every
 * other value.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;

public final class ReaderStateSupplier implements Function0 {
    public final PersonalBookReaderState state;
    public final int selector;

    public ReaderStateSupplier(PersonalBookReaderState state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ReaderScreenKt.showOriginalText(state);
            case 1:
                return ReaderScreenKt.retryPersonalBookLoad(state);
            // Reached by selector 2 and by any value outside 0 and 1.
            default:
                return ReaderScreenKt.retryReaderIfPresent(state);
        }
    }
}
