package com.welnorio.app.books;

import java.util.List;

/**
 * Hands the String key, together with items, scope, listState and the fixed index, to scrollToKey.
 * A key of another type throws ClassCastException.
 */
public final class ScrollToKeyAction implements h3.c_2 {
    public final List items;
    public final s3.v_2 scope;
    public final s.x_2 listState;
    public final int index;

    public ScrollToKeyAction(List items, s3.v_2 scope, s.x_2 listState, int index) {
        this.items = items;
        this.scope = scope;
        this.listState = listState;
        this.index = index;
    }

    @Override
    public final Object invoke(Object key) {
        Object scrollToKey = PersonalBookReaderKt$PersonalBookPages$4$3$1$1$1$1$1.scrollToKey(
                (String) key,
                this.items,
                this.scope,
                this.listState,
                this.index
        );
        return scrollToKey;
    }
}
