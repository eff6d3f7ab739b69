package com.welnorio.app.books;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BookHistorySupplier implements h3.a_2 {
    public final int variant;
    public final h3.a_2 supplier;
    public final L.h0_2 stateHolder;

    public BookHistorySupplier(h3.a_2 supplier, L.h0_2 stateHolder, int variant) {
        this.variant = variant;
        this.supplier = supplier;
        this.stateHolder = stateHolder;
    }


    @Override
    public Object invoke() {
        // Variant 0 calls confirmThenInvoke and any other value calls handleBack, both with the
        // supplier then the state holder.
        switch (variant) {
            case 0: {
                return BooksScreenKt$BooksScreen$27$2.confirmThenInvoke(this.supplier, this.stateHolder);
            }
            default: {
                return MonthlyBookHistoryScreenKt.handleBack(this.supplier, this.stateHolder);
            }
        }
    }
}
