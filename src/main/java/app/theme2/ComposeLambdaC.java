/*
 * A two-argument callback that forwards eleven stored button settings to
 * ChartConverter.styledButton, together with the m_2 first argument. The second argument must be a
 * Number, but its value is ignored. changedFlags goes through c0 with its low bit set, and
 * defaultFlags is passed unchanged.
 */
package app.theme2;

import h3.e_2;

import X.q_2;

import m.E0_2;

import r.i_2;

import L.m_2;
import L.d_2;

import app.chart.ChartConverter;

import U2.z_2;

public final class ComposeLambdaC
        implements e_2 {
    public final boolean enabled;
    public final h3.a_2 onClick;
    public final q_2 modifier;
    public final float horizontalPadding;
    public final E0_2 shape;
    public final float verticalPadding;
    public final float elevation;
    public final i_2 border;
    public final T.a_2 colors;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Fields are assigned in parameter order; verticalPadding and elevation follow shape, not
     * horizontalPadding.
     */
    public ComposeLambdaC(
            boolean enabled,
            h3.a_2 onClick,
            q_2 modifier,
            float horizontalPadding,
            E0_2 shape,
            float verticalPadding,
            float elevation,
            i_2 border,
            T.a_2 colors,
            int changedFlags,
            int defaultFlags) {

        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.horizontalPadding = horizontalPadding;
        this.shape = shape;
        this.verticalPadding = verticalPadding;
        this.elevation = elevation;
        this.border = border;
        this.colors = colors;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        m_2 composer =
                (m_2) obj;

        ((Number) obj2).intValue();

        // ORing with 1 sets the low bit, so 8 becomes 9 and 9 stays 9 before c0.
        int updatedChanges =
                d_2.c0(changedFlags | 1);

        // Argument order matches the field order, with the composer and the two flag values at the
        // end.
        ChartConverter.styledButton(
                this.enabled,
                this.onClick,
                this.modifier,
                this.horizontalPadding,
                this.shape,
                this.verticalPadding,
                this.elevation,
                this.border,
                this.colors,
                composer,
                updatedChanges,
                this.defaultFlags
        );

        return z_2.a;
    }
}
