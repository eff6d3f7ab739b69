/*
 * A two-argument callback that forwards progress, active and alpha to
 * ArchiveScreensKt.drawIndicatorBar with the m_2 first argument, and returns z_2.a.
 */
package app.theme2;

import h3.e_2;

import L.m_2;
import L.d_2;

import app.bazi.ArchiveScreensKt;

import U2.z_2;

public final class ComposeLambdaO
        implements e_2 {

    public final float progress;
    public final boolean active;
    public final float alpha;
    public final int changedFlags;

    public ComposeLambdaO(
            float progress,
            boolean active,
            float alpha,
            int changedFlags) {

        this.progress = progress;
        this.active = active;
        this.alpha = alpha;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(
            Object original,
            Object value) {

        m_2 composer =
                (m_2) original;

        ((Number) value).intValue();

        // The local shadows the field, so this. is needed to read the stored flags; the low bit is
        // set before c0, so 0 becomes 1.
        int changedFlags =
                d_2.c0(this.changedFlags | 1);

        ArchiveScreensKt.drawIndicatorBar(
                this.progress,
                this.active,
                this.alpha,
                composer,
                changedFlags
        );

        return z_2.a;
    }
}
