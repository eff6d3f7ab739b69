/*
 * A two-argument callback that forwards stored values to one of two composables chosen by kind.
 * The q_2/a_2 constructor sets 0 and leads to ChartConverter.paddedContent; the StatusAnimation
 * constructor sets 1 and leads to ArchiveScreensKt.drawStatusAnimation. The first argument is cast
 * to m_2 and passed on; the second must be a Number, but its value is not used.
 */
package app.theme2;

import h3.e_2;

import L.m_2;
import L.d_2;

import T.a_2;

import app.chart.ChartConverter;

import app.bazi.ArchiveScreensKt;

import X.q_2;

import U2.z_2;

public final class ComposeLambdaA
        implements e_2 {

    public final /* synthetic */ int kind;

    /**
     * Holds either an a_2 or a StatusAnimation; the cast in invoke succeeds only because kind was
     * set by the matching constructor.
     */
    public final Object content;
    public final float value;
    public final q_2 modifier;
    public final int flags;

    public ComposeLambdaA(
            StatusAnimation statusAnimation,
            float value,
            q_2 modifier,
            int flags) {

        this.kind = 1;
        this.content = statusAnimation;
        this.value = value;
        this.modifier = modifier;
        this.flags = flags;
    }

    public ComposeLambdaA(
            q_2 modifier,
            float value,
            a_2 contentLambda,
            int flags) {

        this.kind = 0;
        this.modifier = modifier;
        this.value = value;
        this.content = contentLambda;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        switch (this.kind) {

            case 0: {

                m_2 composer =
                        (m_2) obj;

                ((Number) obj2).intValue();

                // Sets the low bit before c0, so flags 6 becomes 7 and flags 7 stays 7.
                int updatedChanges =
                        d_2.c0(flags | 1);

                ChartConverter.paddedContent(
                        modifier,
                        value,
                        (a_2)
                                content,
                        composer,
                        updatedChanges
                );

                return z_2.a;
            }

            // Any kind other than 0 lands here, though only 1 is ever set.
            default: {

                m_2 composer =
                        (m_2) obj;

                ((Number) obj2).intValue();

                int updatedChanges =
                        d_2.c0(flags | 1);

                ArchiveScreensKt.drawStatusAnimation(
                        (StatusAnimation) content,
                        value,
                        modifier,
                        composer,
                        updatedChanges
                );

                return z_2.a;
            }
        }
    }
}
