package com.welnorio.app.books;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class ReadingThunk implements h3.a_2 {
    public final int variant;
    public final h3.c_2 function;
    public final Reading reading;

    public ReadingThunk(h3.c_2 function, Reading reading, int variant) {
        this.variant = variant;
        this.function = function;
        this.reading = reading;
    }


    @Override
    public Object invoke() {
        // Variant 0 calls openReading and any other value calls notifyReadingClicked, both with
        // function then reading.
        switch (variant) {
            case 0: {
                return BooksScreenKt$BooksScreen$27$2.openReading(this.function, this.reading);
            }
            default: {
                return BooksScreenKt.notifyReadingClicked(this.function, this.reading);
            }
        }
    }
}
