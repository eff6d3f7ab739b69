/*
 * Adapts a captured two-argument handler into a one-argument callback. kind decides whether the
 * incoming value is read as a String and passed to openPersonalTopic, or read as a
 * TopicGenerationTarget and passed to startTopicGeneration.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// One-argument callbacks that forward to a captured handler, selected by kind.
public final class BooksScreenFunction1 implements Function1 {
    public final int kind;
    public final Function2 handler;

    public BooksScreenFunction1(Function2 handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    /**
     * Any kind other than 0 takes the second path, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override public Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return BooksScreenKt.openPersonalTopic(this.handler, (String) value);
            default: {
                TopicGenerationTarget target = (TopicGenerationTarget) value;
                Function2 handler = this.handler;
                return BooksScreenKt.startTopicGeneration(handler, target);
            }
        }
    }
}
