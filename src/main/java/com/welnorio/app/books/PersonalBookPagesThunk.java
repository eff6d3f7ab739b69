/*
 * Defers a closeSheet call that uses a captured coroutine scope, sheet state and mutable state.
 * Both kinds make the identical call, so kind has no effect on the result.
 */
package com.welnorio.app.books;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/** 无参 thunk，转发到个人书页面的面板处理函数。 */
public final class PersonalBookPagesThunk implements Function0 {
    public final int kind;
    public final CoroutineScope state;
    public final SheetState document;
    public final MutableState callback;

    /**
     * scope goes to state, sheetState to document and saveBusy to callback, so the field names do
     * not describe what they hold.
     */
    public PersonalBookPagesThunk(CoroutineScope scope, SheetState sheetState, MutableState saveBusy, int kind) {
        this.kind = kind;
        this.state = scope;
        this.document = sheetState;
        this.callback = saveBusy;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return PersonalBookReaderKt.closeSheet(
                        this.state,
                        this.document,
                        this.callback
                );
            }
            default: {
                return PersonalBookReaderKt.closeSheet(this.state, this.document, this.callback);
            }
        }
    }
}
