/*
 * Wraps two captured strings as a one-argument function, so that code which supplies only the
 * receiver or the entry can apply them later. The same pair is passed in the same order to
 * whichever helper runs.
 */
package com.welnorio.app.books;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

import app.divination.AspectPair;

/**
 * Kind 0 applies tone semantics to a SemanticsPropertyReceiver using both texts. Any other value formats an
 * AspectPair entry with them.
 */
public final class EventGroup implements Function1 {
    public final int kind;
    public final String firstText;
    public final String secondText;

    public EventGroup(int kind, String firstText, String secondText) {
        this.kind = kind;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final Object invoke(Object argument) {
        Object result;
        // Only kind 0 takes the semantics path, and every other value, not just 1, formats an
        // AspectPair; the argument is cast to the type the chosen path expects.
        switch (this.kind) {
            case 0:
                result = MonthlyBookEventsPagesKt.applyToneSemantics(this.firstText, this.secondText, (SemanticsPropertyReceiver) argument);
                return result;
            default:
                result = SynastryCopy.formatMapEntry(this.firstText, this.secondText, (AspectPair) argument);
                return result;
        }
    }
}
