/*
 * Captures a list of items, a coroutine scope, a list state and an index, then hands them on each
 * call to PersonalBookReaderKt.scrollToKey together with the key. The key is cast to String and
 * passed ahead of the captured values, so a non-String key throws ClassCastException.
 */
package com.welnorio.app.books;

import androidx.compose.foundation.lazy.LazyListState;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollToKeyAction implements Function1 {
    public final List items;
    public final CoroutineScope scope;
    public final LazyListState listState;
    public final int index;

    public ScrollToKeyAction(List items, CoroutineScope scope, LazyListState listState, int index) {
        this.items = items;
        this.scope = scope;
        this.listState = listState;
        this.index = index;
    }

    @Override
    public final Object invoke(Object key) {
        Object scrollToKey = PersonalBookReaderKt.scrollToKey(
                (String) key,
                this.items,
                this.scope,
                this.listState,
                this.index
        );
        return scrollToKey;
    }
}
