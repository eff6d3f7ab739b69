package com.welnorio.app.books;

import H.U2_2;

/** 无参 thunk，转发到个人书页面的面板处理函数。 */
public final class PersonalBookPagesThunk implements h3.a_2 {
    public final int kind;
    public final s3.v_2 state;
    public final U2_2 document;
    public final L.h0_2 callback;

    /**
     * scope, sheetState and saveBusy are stored as state, document and callback. Both closeSheet
     * targets take them in that order.
     */
    public PersonalBookPagesThunk(s3.v_2 scope, U2_2 sheetState, L.h0_2 saveBusy, int kind) {
        this.kind = kind;
        this.state = scope;
        this.document = sheetState;
        this.callback = saveBusy;
    }

    @Override
    public final Object invoke() {
        // Kind 0 uses the closeSheet in PersonalBookPages$5$3, and every other value uses the one
        // in $7.
        switch (this.kind) {
            case 0: {
                return PersonalBookReaderKt$PersonalBookPages$5$3.closeSheet(
                        this.state,
                        this.document,
                        this.callback
                );
            }
            default: {
                return PersonalBookReaderKt$PersonalBookPages$7.closeSheet(this.state, this.document, this.callback);
            }
        }
    }
}
