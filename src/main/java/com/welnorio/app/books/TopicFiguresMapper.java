/*
 * Hands its DrawScope argument, with the captured enabled flag and the start and end values, to
 * PersonalBookTopicFiguresKt.drawChainLink. It then returns Unit rather than anything from that
 * call.
 */
package com.welnorio.app.books;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TopicFiguresMapper implements Function1 {
    public final boolean enabled;
    public final long start;
    public final long end;

    /**
     * Takes start and end before enabled, whereas drawChainLink receives enabled first.
     */
    public TopicFiguresMapper(long start, long end, boolean enabled) {
        this.enabled = enabled;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object value) {
        // Throws ClassCastException when the argument isn't a DrawScope; the captured fields pass
        // through unchanged.
        DrawScope ctx = (DrawScope) value;
        PersonalBookTopicFiguresKt.drawChainLink(enabled, start, end, ctx);
        return Unit.INSTANCE;
    }
}
