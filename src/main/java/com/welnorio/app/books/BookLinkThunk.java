/*
 * Captures four MutableState holders, a label and a CoroutineScope, and on invoke forwards them
 * unchanged to one of two functions in header, body, footer, extra, label, scope order. The
 * six-argument constructor fixes kind at 0, and the seven-argument one takes kind as its first
 * parameter.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

// Zero-arg action thunk over four states, a label and a source, selected by kind.
public final class BookLinkThunk implements Function0 {
    /**
     * Only 0 reaches openMonthlyLinks; 1 and every other value reach
     * MonthlyBookHistoryScreenKt.launchReload, so all positive kinds behave alike here.
     */
    public final int kind;
    public final MutableState headerState;
    public final MutableState bodyState;
    public final MutableState footerState;
    public final MutableState extraState;
    public final String label;
    /**
     * Passed as the final argument to both targets.
     */
    public final CoroutineScope source;

    public BookLinkThunk(MutableState headerState, MutableState bodyState, MutableState footerState, MutableState extraState, String label, CoroutineScope source) {
        this.kind = 0;
        this.label = label;
        this.source = source;
        this.headerState = headerState;
        this.bodyState = bodyState;
        this.footerState = footerState;
        this.extraState = extraState;
    }

    public BookLinkThunk(int kind, MutableState headerState, MutableState bodyState, MutableState footerState, MutableState extraState, String label, CoroutineScope source) {
        this.kind = kind;
        this.source = source;
        this.label = label;
        this.headerState = headerState;
        this.bodyState = bodyState;
        this.footerState = footerState;
        this.extraState = extraState;
    }

    @Override public Object invoke() {
        // Fields are copied to locals before the switch, and every branch passes the same six
        // values in the same order, so only the target differs by kind.
        int kind = this.kind;
        CoroutineScope source = this.source;
        MutableState headerState = this.headerState;
        MutableState bodyState = this.bodyState;
        String label = this.label;
        MutableState footerState = this.footerState;
        MutableState extraState = this.extraState;
        switch (kind) {
            case 0:
                return AnnualBookLinksKt.openMonthlyLinks(headerState, bodyState, footerState, extraState, label, source);
            case 1:
                return MonthlyBookHistoryScreenKt.launchReload(headerState, bodyState, footerState, extraState, label, source);
            default:
                return MonthlyBookHistoryScreenKt.launchReload(headerState, bodyState, footerState, extraState, label, source);
        }
    }
}
