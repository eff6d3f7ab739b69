/*
 * Replays one call to ArchiveScreensKt.drawOverlay with five stored values, returning kotlin.Unit
 * each time it is invoked.
 */
package app.theme2;

import app.bazi.ArchiveScreensKt;

/**
 * Captures the arguments for ArchiveScreensKt.drawOverlay. invoke passes changedBits with bit 0
 * set and casts the first argument to Composer. The second argument is ignored.
 */
public final class ParagraphLambda implements kotlin.jvm.functions.Function2 {

    public final androidx.compose.ui.Modifier layoutState;
    public final float lineHeight;
    public final boolean softWrap;
    public final long packedOffset;
    public final int changedBits;

    /**
     * Values are stored as given with no checks, so a null layoutState reaches drawOverlay
     * unchanged.
     */
    public ParagraphLambda(androidx.compose.ui.Modifier layoutState, float lineHeight, boolean softWrap, long packedOffset, int changedBits) {
        this.layoutState = layoutState;
        this.lineHeight = lineHeight;
        this.softWrap = softWrap;
        this.packedOffset = packedOffset;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object c, Object i) {
        // For example, changedBits 6 becomes 7 before updateChangedFlags; a value that already has
        // bit 0 set is unchanged by the OR.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        boolean softWrap = this.softWrap;
        long packedOffset = this.packedOffset;
        ArchiveScreensKt.drawOverlay(this.layoutState, this.lineHeight, softWrap, packedOffset, (androidx.compose.runtime.Composer) c, changed);
        return kotlin.Unit.INSTANCE;
    }
}
