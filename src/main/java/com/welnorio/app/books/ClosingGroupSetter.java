/*
 * Forwards an Integer to one of two closing-group updates on a captured MutableIntState: kind 0
 * calls the annual reader's onClosingGroupChanged, and any other kind calls the monthly reader's
 * setClosingGroup.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function1;

public final class ClosingGroupSetter implements Function1 {
    public final int kind;
    public final MutableIntState state;

    public ClosingGroupSetter(MutableIntState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // Unboxing happens before the switch, so a null or non-Integer argument throws for both
        // kinds.
        int intValue = ((Integer) value).intValue();
        switch (this.kind) {
            case 0:
                Object closingGroupChanged = AnnualBookReaderKt.onClosingGroupChanged(this.state, intValue);
                return closingGroupChanged;
            default:
                Object closingGroup = MonthlyBookReaderKt.setClosingGroup(this.state, intValue);
                return closingGroup;
        }
    }
}
