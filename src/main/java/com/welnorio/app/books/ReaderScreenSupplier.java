/*
 * Captures seven values and, when invoked with no arguments, passes all of them in constructor
 * order to ReaderScreenKt.createShareLinkAction and returns its result. There is no selector, so
 * every invoke makes the same call.
 */
package com.welnorio.app.books;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ReaderScreenSupplier implements Function0 {
    public final String text;
    public final CoroutineScope source;
    /**
     * The MutableState objects are held by reference, so any value written to them during the call
     * is visible to every other holder of the same objects.
     */
    public final MutableState state;
    public final MutableState state2;
    public final Reading reading;
    public final Context context;
    public final MutableState state3;

    public ReaderScreenSupplier(String text, CoroutineScope source, MutableState state, MutableState state2, Reading reading, Context context, MutableState state3) {
        this.text = text;
        this.source = source;
        this.state = state;
        this.state2 = state2;
        this.reading = reading;
        this.context = context;
        this.state3 = state3;
    }

    @Override
    public final Object invoke() {
        String text = this.text;
        MutableState state2 = this.state2;
        Reading reading = this.reading;
        return ReaderScreenKt.createShareLinkAction(text, this.source, this.state, state2, reading, this.context, this.state3);
    }
}
