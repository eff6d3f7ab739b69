package com.welnorio.app.books;

import L.e0_2;

/**
 * Passes an int to a handler bound to state. Kind 0 changes the annual book's closing group and
 * any other value sets the monthly book's.
 */
public final class ClosingGroupSetter implements h3.c_2 {
    public final int kind;
    public final e0_2 state;

    public ClosingGroupSetter(e0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // Unboxed before the switch, so a null value throws whatever kind is.
        int intValue = ((Integer) value).intValue();
        switch (this.kind) {
            case 0:
                Object closingGroupChanged = AnnualBookReaderKt$AnnualBookPages$10$2$3$2$1$1$9.onClosingGroupChanged(this.state, intValue);
                return closingGroupChanged;
            default:
                Object closingGroup = MonthlyBookReaderKt$MonthlyBookPages$9$2$3$2$1$1$7.setClosingGroup(this.state, intValue);
                return closingGroup;
        }
    }
}
