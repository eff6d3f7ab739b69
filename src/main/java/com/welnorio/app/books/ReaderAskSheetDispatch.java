/*
 * Casts its argument to Placeable.PlacementScope and calls ReaderAskSheetKt.placeChild for
 * selector 0, or BookReaderChromeKt.placeBleedUnderTopBar for any other value. Both calls get the
 * captured Placeable and index.
 */
package com.welnorio.app.books;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

/** Placement callback that positions {@code source} in a layout. */
public final class ReaderAskSheetDispatch implements Function1 {
    public final Placeable source;
    public final int index;
    public final int selector;

    public ReaderAskSheetDispatch(int index, int selector, Placeable source) {
        this.selector = selector;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        int selector = this.selector;
        // The cast runs before the switch, so a wrong argument type fails whatever the selector
        // is.
        Placeable.PlacementScope ctx = (Placeable.PlacementScope) value;
        switch (selector) {
            case 0:
                return ReaderAskSheetKt.placeChild(source, index, ctx);
            default:
                return BookReaderChromeKt.placeBleedUnderTopBar(source, index, ctx);
        }
    }
}
