/*
 * Passes its argument, cast to DrawScope, to leftRailDrawBehind together with the captured id and
 * scale.
 */
package com.welnorio.app.books;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.jvm.functions.Function1;

public final class AnnualBookEventsMapper implements Function1 {
    public final long id;
    public final float scale;

    /**
     * Takes scale before id, the reverse of the order in which leftRailDrawBehind receives them.
     */
    public AnnualBookEventsMapper(float scale, long id) {
        this.id = id;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object value) {
        DrawScope ctx = (DrawScope) value;
        return AnnualBookEventsPagesKt.leftRailDrawBehind(id, scale, ctx);
    }
}
