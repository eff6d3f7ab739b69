package com.welnorio.app.books;

import android.content.Context;

public final class ReaderScreenSupplier implements h3.a_2 {
    public final String text;
    public final s3.v_2 source;
    public final L.h0_2 state;
    public final L.h0_2 state2;
    public final Reading reading;
    public final Context context;
    public final L.h0_2 state3;

    public ReaderScreenSupplier(String text, s3.v_2 source, L.h0_2 state, L.h0_2 state2, Reading reading, Context context, L.h0_2 state3) {
        this.text = text;
        this.source = source;
        this.state = state;
        this.state2 = state2;
        this.reading = reading;
        this.context = context;
        this.state3 = state3;
    }

    /**
     * All seven captured values go to createShareLinkAction in constructor order. The three state
     * fields share one type, so swapping state, state2 or state3 still compiles but changes which
     * one the callee gets.
     */
    @Override
    public final Object invoke() {
        String text = this.text;
        L.h0_2 state2 = this.state2;
        Reading reading = this.reading;
        return ReaderScreenKt.createShareLinkAction(text, this.source, this.state, state2, reading, this.context, this.state3);
    }
}
