/*
 * Packs a string and an int so that one of four composable functions can be run again as a
 * two-argument function of a composer and change flags. kind picks the function.
 */
package com.welnorio.app.books;

// Restarts a text-and-position composable selected by kind.
public final class BookPreviewDispatch implements h3.Function2 {
    public final int kind;
    public final String text;
    public final int position;

    public BookPreviewDispatch(String text, int position, int kind) {
        this.kind = kind;
        this.text = text;
        this.position = position;
    }

    /**
     * The casts come before the switch, so a wrong composer type or a null changedFlags throws
     * whatever kind is.
     */
    @Override public Object invoke(Object composer, Object changedFlags) {
        int kind = this.kind;
        L.Composer composer0 = (L.Composer) composer;
        int changed = (Integer) changedFlags;
        switch (kind) {
            case 0:
                return BookShelfRowsKt.bookShelfRowLabel(text, position, composer0, changed);
            case 1:
                return DevPersonalBookPreviewKt.rerenderPersonalBookFilePreview(text, position, composer0, changed);
            case 2:
                return DevPersonalBookPreviewKt.rerenderFilePreviewRetry(text, position, composer0, changed);
            // Kinds 0 to 2 pick fixed targets; 3 and any other value reach invokeFigureNote.
            default:
                return PersonalBookTopicFiguresKt.invokeFigureNote(text, position, composer0, changed);
        }
    }
}
