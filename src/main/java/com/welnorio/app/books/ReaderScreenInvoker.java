/*
 * Captures an inner Function1, a session and two MutableState values. On each call it casts its
 * argument to PeriodicQuoteSource and passes all five to one of three ReaderScreenKt handlers.
 */
package com.welnorio.app.books;

import app.ask.PeriodicQuoteSource;

import app.account.AccountViewModel;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

// 单参回调：按 mode 把传入的 PeriodicQuoteSource 转发给 ReaderScreenKt。
public final class ReaderScreenInvoker implements Function1 {
    /**
     * 0 selects handleQuoteSource, 1 the secondary handler, and 2 or any other value the tertiary
     * one.
     */
    public final int mode;
    /**
     * Handed to the handler unchanged; this class does not call it.
     */
    public final Function1 inner;
    public final AccountViewModel session;
    public final MutableState headerState;
    public final MutableState footerState;

    public ReaderScreenInvoker(Function1 inner, AccountViewModel session, MutableState headerState, MutableState footerState, int mode) {
        this.mode = mode; this.inner = inner; this.session = session; this.headerState = headerState; this.footerState = footerState;
    }

    @Override
    public final Object invoke(Object o) {
        switch (mode) {
            case 0:  return ReaderScreenKt.handleQuoteSource(inner, session, headerState, footerState, (PeriodicQuoteSource) o);
            case 1:  return ReaderScreenKt.handleQuoteSourceSecondary(inner, session, headerState, footerState, (PeriodicQuoteSource) o);
            default: return ReaderScreenKt.handleQuoteSourceTertiary(inner, session, headerState, footerState, (PeriodicQuoteSource) o);
        }
    }
}
