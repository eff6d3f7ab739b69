/*
 * Defers one of four shelf-menu actions as a no-argument function. Every action gets the same
 * callback, actions object and reading.
 */
package com.welnorio.app.books;

// Zero-arg action thunk.
public final class BookShelfMenuThunk implements h3.Function0 {
    public final int kind;
    public final h3.Function0 callback;
    public final BookShelfMenuActions actions;
    public final Reading reading;

    public BookShelfMenuThunk(h3.Function0 callback, BookShelfMenuActions actions, Reading reading, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.actions = actions;
        this.reading = reading;
    }

    @Override public Object invoke() {
        Reading reading = this.reading;
        // Kinds 0, 1 and 2 select renameAction, shareAction and deleteAction; 3 and any other
        // value select openAction.
        switch (this.kind) {
            case 0:  return BookShelfRowsKt$BookShelfMenu$2.renameAction(this.callback, this.actions, reading);
            case 1:  return BookShelfRowsKt$BookShelfMenu$2.shareAction(this.callback, this.actions, reading);
            case 2:  return BookShelfRowsKt$BookShelfMenu$2.deleteAction(this.callback, this.actions, reading);
            default: return BookShelfRowsKt$BookShelfMenu$2.openAction(this.callback, this.actions, reading);
        }
    }
}
