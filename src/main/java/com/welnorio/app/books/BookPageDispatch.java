/*
 * Routes one two-argument call to one of five rendering functions spread over several Kt classes.
 * The selector chooses the function and also fixes which type the captured target is cast to, so
 * target and selector must be paired correctly when the object is built.
 */
package com.welnorio.app.books;

/** Composable callback that renders one of several page parts, picked by {@code selector}. */
public final class BookPageDispatch implements h3.e_2 {
    /**
     * Held as Object and cast inside each branch, so a target that doesn't match the selected
     * branch throws ClassCastException when invoke runs.
     */
    public final Object target;
    public final int index;
    public final int selector;

    public BookPageDispatch(Object target, int index, int selector) {
        this.selector = selector;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selector = this.selector;
        L.m_2 composer = (L.m_2) composerArg;
        int changed = (Integer) changedArg;
        switch (selector) {
            case 0:
                return BookPrefaceKt.recomposePrefaceBody((BookPreface) this.target, this.index, composer, changed);
            case 1:
                return MonthlyBookEventsPagesKt.invokeMonthlyDayLine((MonthlyBookDay) this.target, this.index, composer, changed);
            case 2:
                return PersonalBookArchiveKt.factDisclosure((PersonalBookFactSection) this.target, this.index, composer, changed);
            case 3:
                return ReaderGuideKt.guideSectionContent((ReaderGuideCopy.Section) this.target, this.index, composer, changed);
            // Any selector above 3 or below 0 treats target as a ZiweiChart.
            default:
                return ZiweiBoardKt.boardCenterAt((ZiweiChart) this.target, this.index, composer, changed);
        }
    }
}
