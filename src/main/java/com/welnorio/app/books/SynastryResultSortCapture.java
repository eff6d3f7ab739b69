/*
 * Holds everything needed to draw the synastry cross columns and hands it to
 * SynastryResultKt.synastryCrossColumns when invoked with a DrawScope. The captured values are
 * three row lists, a SynastryPan, a text style, a palette, a text measurer and three float insets.
 * It keeps no state between calls, so each invoke passes the same captured values.
 */
package com.welnorio.app.books;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.text.TextMeasurer;
import androidx.compose.ui.text.TextStyle;

import app.divination.SynastryPan;

import app.theme2.InkPalette;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Draw callback for the synastry cross columns.
public final class SynastryResultSortCapture implements Function1 {
    public final float leftInset;
    public final List firstRow;
    public final List secondRow;
    public final List thirdRow;
    public final SynastryPan source;
    /**
     * layoutHint holds a TextStyle, options an InkPalette and style the TextMeasurer, whatever
     * their names say. Keep that mapping when passing them by position.
     */
    public final TextStyle layoutHint;
    public final InkPalette options;
    public final TextMeasurer style;
    public final float topInset;
    public final float bottomInset;

    /**
     * leftInset comes first and the other two insets last, so the parameter order is the same as
     * the order invoke passes them to synastryCrossColumns.
     */
    public SynastryResultSortCapture(float leftInset, List firstRow, List secondRow, List thirdRow, SynastryPan source, TextStyle layoutHint, InkPalette options, TextMeasurer style, float topInset, float bottomInset) {
        this.leftInset = leftInset;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.source = source;
        this.layoutHint = layoutHint;
        this.options = options;
        this.style = style;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
    }

    /**
     * scope must be a DrawScope. It goes last, after all the captured values.
     */
    @Override public Object invoke(Object scope) {
        DrawScope scope0 = (DrawScope) scope;
        float leftInset = this.leftInset;
        List firstRow = this.firstRow;
        List secondRow = this.secondRow;
        List thirdRow = this.thirdRow;
        SynastryPan source = this.source;
        TextStyle layoutHint = this.layoutHint;
        InkPalette options = this.options;
        TextMeasurer style = this.style;
        float topInset = this.topInset;
        float bottomInset = this.bottomInset;
        // The order must match the target's parameters: leftInset, the three rows, source,
        // TextStyle, palette, measurer, topInset, bottomInset, then the scope.
        return SynastryResultKt.synastryCrossColumns(leftInset, firstRow, secondRow, thirdRow, source, layoutHint, options, style, topInset, bottomInset, scope0);
    }
}
