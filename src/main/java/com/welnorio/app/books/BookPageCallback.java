/*
 * Turns an integer index into a call on a captured callback and list: kind 0 goes to invokeItemAt
 * and any other kind goes to selectItemAt.
 */
package com.welnorio.app.books;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BookPageCallback implements Function1 {
    public final int kind;
    public final Function1 source;
    public final List items;

    public BookPageCallback(Function1 function1, List list, int kind) {
        this.kind = kind;
        this.source = function1;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a boxed Integer; any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        int index = (Integer) obj;
        switch (kind) {
            case 0: {
                List pages = this.items;
                Function1 callback = this.source;
                return AnnualBookReaderKt.invokeItemAt(callback, pages, index);
            }
            default:
                return AnnualBookReaderKt.selectItemAt(this.source, this.items, index);
        }
    }
}
