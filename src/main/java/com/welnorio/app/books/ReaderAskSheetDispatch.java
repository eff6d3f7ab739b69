package com.welnorio.app.books;

/** Placement callback that positions {@code source} in a layout. */
public final class ReaderAskSheetDispatch implements h3.c_2 {
    public final u0.Q_2 source;
    public final int index;
    public final int selector;

    public ReaderAskSheetDispatch(int index, int selector, u0.Q_2 source) {
        this.selector = selector;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        int selector = this.selector;
        u0.P_2 ctx = (u0.P_2) value;
        // Selector 0 places the ask-sheet child; any other value uses placeBleedUnderTopBar. The
        // same captured source and index feed both.
        switch (selector) {
            case 0:
                return ReaderAskSheetKt$ReaderAskSheet$1.placeChild(source, index, ctx);
            default:
                return BookReaderChromeKt.placeBleedUnderTopBar(source, index, ctx);
        }
    }
}
