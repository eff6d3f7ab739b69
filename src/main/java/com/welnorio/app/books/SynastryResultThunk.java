package com.welnorio.app.books;

// Applies the complement-row semantics for the captured texts.
public final class SynastryResultThunk implements h3.Function1 {
    public final String name;
    public final String code;
    public final boolean flag;
    public final String detail;
    public final String note;

    /**
     * flag is the last parameter here but goes third to complementRow, after name and code.
     */
    public SynastryResultThunk(String name, String code, String detail, String note, boolean flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
        this.detail = detail;
        this.note = note;
    }

    /**
     * scope must be a D0.x_2; any other type throws ClassCastException.
     */
    @Override public Object invoke(Object scope) {
        D0.x_2 scope0 = (D0.x_2) scope;
        String name = this.name;
        String detail = this.detail;
        return SynastryResultKt.complementRow(name, code, flag, detail, note, scope0);
    }
}
