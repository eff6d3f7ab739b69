/*
 * Runs PeriodicExportsKt.clearMessage on the captured state when selector is 0, and clearShareLink
 * for any other value.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;

public final class PeriodicExportsSupplier implements Function0 {
    public final PeriodicExportsState state;
    public final int selector;

    public PeriodicExportsSupplier(PeriodicExportsState state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches assign result and break, so one target runs per invoke and its return
        // value is passed back.
        Object result;
        switch (selector) {
            case 0:
                result = PeriodicExportsKt.clearMessage(state);
                break;
            default:
                result = PeriodicExportsKt.clearShareLink(state);
                break;
        }
        return result;
    }
}
