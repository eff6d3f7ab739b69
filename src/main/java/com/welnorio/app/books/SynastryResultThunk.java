/*
 * Captures four strings and a flag, and when applied to a semantics receiver passes them to
 * SynastryResult.complementRowSemantics, then returns Unit.
 */
package com.welnorio.app.books;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Applies the complement-row semantics for the captured texts.
public final class SynastryResultThunk implements Function1 {
    public final String name;
    public final String code;
    public final boolean flag;
    public final String detail;
    public final String note;

    /**
     * The constructor takes flag last, but complementRowSemantics takes it third, after name and
     * code, with detail and note after it. Swapping detail and note here would go unnoticed, since
     * both are Strings.
     */
    public SynastryResultThunk(String name, String code, String detail, String note, boolean flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
        this.detail = detail;
        this.note = note;
    }

    /**
     * scope must be a SemanticsPropertyReceiver; any other type throws ClassCastException.
     */
    @Override public Object invoke(Object scope) {
        SemanticsPropertyReceiver scope0 = (SemanticsPropertyReceiver) scope;
        String name = this.name;
        String detail = this.detail;
        SynastryResult.complementRowSemantics(name, code, flag, detail, note, scope0);
        return Unit.INSTANCE;
    }
}
