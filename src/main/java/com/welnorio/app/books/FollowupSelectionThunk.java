/*
 * Defers a call that needs a callback, an index and a state object. At invoke time, kind picks
 * both the target function and the casts applied to the stored values.
 */
package com.welnorio.app.books;

import java.util.List;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** 捕获回调、索引和状态的无参 thunk。 */
public final class FollowupSelectionThunk implements Function0 {
    public final int kind;
    public final Object callback;
    public final int index;
    public final Object state;

    /**
     * The parameter order is callback, index, kind, state. Kind is third, so arg3 is the value
     * stored in kind.
     */
    public FollowupSelectionThunk(Object arg1, int arg2, int arg3, Object arg4) {
        this.kind = arg3;
        this.callback = arg1;
        this.index = arg2;
        this.state = arg4;
    }

    @Override
    public final Object invoke() {
        // Kind 0 needs a Function1 callback and a MutableState for selectOption. Every other kind
        // needs a LazyListState callback and a List for pageLabel. The casts happen only here, so
        // mismatched types fail with ClassCastException on invoke, not at construction.
        switch (this.kind) {
            case 0: {
                MutableState customText = (MutableState) this.state;
                return BookClosingFollowupsKt.selectOption(
                        (Function1) this.callback, this.index, customText
                );
            }
            default: {
                List items = (List) this.state;
                return PersonalBookReaderKt.pageLabel((LazyListState) this.callback, this.index, items);
            }
        }
    }
}
