package com.welnorio.app.books;

// Zero-arg action thunk over four states, a label and a source, selected by kind.
public final class BookLinkThunk implements h3.Function0 {
    /**
     * 0 opens monthly links, 1 reloads history, and 2 or any other value loads more history. Every
     * kind receives the same four states, label and source in the same order.
     */
    public final int kind;
    public final L.MutableState headerState;
    public final L.MutableState bodyState;
    public final L.MutableState footerState;
    public final L.MutableState extraState;
    public final String label;
    public final x3.d_2 source;

    /**
     * Fixed to kind 0. The constructor below takes kind first and sets the same fields.
     */
    public BookLinkThunk(L.MutableState headerState, L.MutableState bodyState, L.MutableState footerState, L.MutableState extraState, String label, x3.d_2 source) {
        this.kind = 0;
        this.label = label;
        this.source = source;
        this.headerState = headerState;
        this.bodyState = bodyState;
        this.footerState = footerState;
        this.extraState = extraState;
    }

    public BookLinkThunk(int kind, L.MutableState headerState, L.MutableState bodyState, L.MutableState footerState, L.MutableState extraState, String label, x3.d_2 source) {
        this.kind = kind;
        this.source = source;
        this.label = label;
        this.headerState = headerState;
        this.bodyState = bodyState;
        this.footerState = footerState;
        this.extraState = extraState;
    }

    /**
     * All four states share one type, so the argument order must match each callee by hand; a
     * swapped pair would still compile.
     */
    @Override public Object invoke() {
        int kind = this.kind;
        x3.d_2 source = this.source;
        L.MutableState headerState = this.headerState;
        L.MutableState bodyState = this.bodyState;
        String label = this.label;
        L.MutableState footerState = this.footerState;
        L.MutableState extraState = this.extraState;
        switch (kind) {
            case 0:
                return AnnualBookLinksKt.openMonthlyLinks(headerState, bodyState, footerState, extraState, label, source);
            case 1:
                return MonthlyBookHistoryScreenKt.launchReload(headerState, bodyState, footerState, extraState, label, source);
            default:
                return MonthlyBookHistoryScreenKt.launchLoadMore(headerState, bodyState, footerState, extraState, label, source);
        }
    }
}
