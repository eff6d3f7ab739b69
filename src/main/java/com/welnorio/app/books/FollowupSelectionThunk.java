package com.welnorio.app.books;

import java.util.List;

import s.x_2;

/** 捕获回调、索引和状态的无参 thunk。 */
public final class FollowupSelectionThunk implements h3.a_2 {
    public final int kind;
    public final Object callback;
    public final int index;
    public final Object state;

    /**
     * The parameter order is (callback, index, kind, state). Kind 0 needs an h3.c_2 callback with
     * an L.h0_2 state, and other kinds need an x_2 with a List.
     */
    public FollowupSelectionThunk(Object arg1, int arg2, int arg3, Object arg4) {
        this.kind = arg3;
        this.callback = arg1;
        this.index = arg2;
        this.state = arg4;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                L.h0_2 customText = (L.h0_2) this.state;
                return BookClosingFollowupsKt$FollowupSelectionRow$1$4.invoke$selectOption(
                        (h3.c_2) this.callback, this.index, customText
                );
            }
            default: {
                List items = (List) this.state;
                return PersonalBookReaderKt.pageLabel((x_2) this.callback, this.index, items);
            }
        }
    }
}
