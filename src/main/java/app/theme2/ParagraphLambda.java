package app.theme2;

import app.bazi.ArchiveScreensKt;

/**
 * Captures the arguments for ArchiveScreensKt.drawOverlay. invoke passes changedBits with bit 0
 * set and casts the first argument to L.m_2. The second argument is ignored.
 */
public final class ParagraphLambda implements h3.e_2 {

    public final X.q_2 layoutState;
    public final float lineHeight;
    public final boolean softWrap;
    public final long packedOffset;
    public final int changedBits;

    public ParagraphLambda(X.q_2 layoutState, float lineHeight, boolean softWrap, long packedOffset, int changedBits) {
        this.layoutState = layoutState;
        this.lineHeight = lineHeight;
        this.softWrap = softWrap;
        this.packedOffset = packedOffset;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object c, Object i) {
        int changed = L.d_2.c0(this.changedBits | 1);
        boolean softWrap = this.softWrap;
        long packedOffset = this.packedOffset;
        ArchiveScreensKt.drawOverlay(this.layoutState, this.lineHeight, softWrap, packedOffset, (L.m_2) c, changed);
        return U2.z_2.a;
    }
}
