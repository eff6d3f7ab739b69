/*
 * Binds a Function1 to a Reading so that a no-argument call runs BooksScreenKt.openReading
 * (variant 0) or BooksScreenKt.notifyReadingClicked (any other variant), with the function first
 * and the reading second.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class ReadingThunk implements Function0 {
    public final int variant;
    public final Function1 function;
    public final Reading reading;

    public ReadingThunk(Function1 function, Reading reading, int variant) {
        this.variant = variant;
        this.function = function;
        this.reading = reading;
    }


    @Override
    public Object invoke() {
        // Every non-zero variant, negative values included, takes the notifyReadingClicked branch.
        switch (variant) {
            case 0: {
                return BooksScreenKt.openReading(this.function, this.reading);
            }
            default: {
                return BooksScreenKt.notifyReadingClicked(this.function, this.reading);
            }
        }
    }
}
