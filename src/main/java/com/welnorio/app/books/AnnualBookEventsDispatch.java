/*
 * Turns a two-argument call into a call to one of two AnnualBookEventsPagesKt functions. The
 * selector, fixed at construction, picks which one. Both receive the captured source and index,
 * followed by the Composer and the changed int taken from the arguments.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AnnualBookEventsDispatch implements Function2 {
    public final Function0 source;
    public final int index;
    public final int selector;

    public AnnualBookEventsDispatch(int index, int selector, Function0 source) {
        this.selector = selector;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selector = this.selector;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        switch (selector) {
            case 0:
                return AnnualBookEventsPagesKt.monthlyBookLink(source, index, composer, changed);
            // Every selector other than 0, including negative values, lands here.
            default:
                return AnnualBookEventsPagesKt.monthlyBookLinkAlt(source, index, composer, changed);
        }
    }
}
