/*
 * Captures a date, a calendar-type action, highlight content and change flags, and draws
 * calendarPicker with them when invoked. The int passed to invoke is unboxed and ignored. The
 * picker receives the captured flags with bit 0 set, normalised by updateChangedFlags.
 */
package app.books.ui;

import app.share.BottomBarKt;
import functions.ComposableItemContent;
import functions.NoArgAction;
import functions.SuspendFunction2;
import runtime.Composer;
import runtime.Composables;
import core.Unit;

/**
 * 可组合内容回调：转发到 BottomBarKt.calendarPicker。
 */
public final class CalendarPickerLambda implements SuspendFunction2 {
    public final int year; public final int month; public final int day; public final NoArgAction calendarType; public final ComposableItemContent highlight; public final int changed;

    public CalendarPickerLambda(int year, int month, int day, NoArgAction calendarType, ComposableItemContent highlight, int changed) {
        this.year = year; this.month = month; this.day = day; this.calendarType = calendarType; this.highlight = highlight; this.changed = changed;
    }

    @Override public Object invoke(Object composerObj, Object changedObj) {
        // Flags come from the value captured at creation, so every invocation sends the picker the
        // same flags.
        int flags = this.changed | 1;
        flags = Composables.updateChangedFlags(flags);
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        BottomBarKt.calendarPicker(this.year, this.month, this.day, this.calendarType, this.highlight, composer, flags);
        return Unit.INSTANCE;
    }
}
