/*
 * Text drawing helpers: drawRuns walks a paragraph's runs in list order, and setAlphaClamped turns
 * a 0..1 alpha into a paint's 0..255 alpha.
 */
package app.text;

import F0.o_2;
import F0.r_2;

import android.text.TextPaint;

import Q0.j_2;

import e0.q_2;
import e0.s_2;
import e0.T_2;

import g0.f_2;

import java.util.ArrayList;

public abstract class SpanDrawing {

    public static final ConstBoolHolder NO_INSET =
            new ConstBoolHolder(false);

    public static final void drawRuns(
            o_2 paragraph,
            s_2 canvas2,
            q_2 brush,
            float alpha,
            T_2 shadow,
            j_2 decoration,
            f_2 drawStyle,
            int mode) {

        // Each run draws with the same arguments, then canvas2.j is called with 0 and that run's
        // b() value before the next run draws, so this order must be kept.
        ArrayList list = paragraph.h;
        int size = list.size();

        int index = 0;

        while (index < size) {
            r_2 r2 = (r_2) list.get(index);

            r2.a.g(
                    canvas2,
                    brush,
                    alpha,
                    shadow,
                    decoration,
                    drawStyle,
                    mode
            );

            canvas2.j(
                    0.0f,
                    r2.a.b()
            );

            index++;
        }
    }

    /**
     * NaN leaves the paint alpha as it was; other values are clamped to 0..1, scaled and rounded,
     * so 0.5 gives 128, 1.4 gives 255 and -0.3 gives 0.
     */
    public static final void setAlphaClamped(TextPaint textPaint, float alpha) {

        if (!Float.isNaN(alpha)) {

            if (alpha < 0.0f) {
                alpha = 0.0f;
            }

            if (alpha > 1.0f) {
                alpha = 1.0f;
            }

            textPaint.setAlpha(Math.round(alpha * 255));
        }
    }
}
