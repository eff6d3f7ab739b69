package com.welnorio.app.books;

// Restarts an annual follow-up page composable selected by kind.
public final class AnnualBookReaderDispatch implements h3.Function2 {
    /**
     * 0 restarts rerunAnnualFollowupPageOnChange; 1 or any other value restarts
     * rerunAnnualFollowupPage. Both receive identical arguments.
     */
    public final int kind;
    public final AnnualBook book;
    public final AnnualFollowupTopic topic;
    public final String label;
    /**
     * first, second and third share one type, so reordering them at construction still compiles
     * but hands the callee different callbacks.
     */
    public final h3.Function1 first;
    public final h3.Function1 second;
    public final h3.Function1 third;
    public final int position;

    public AnnualBookReaderDispatch(AnnualBook book, AnnualFollowupTopic topic, String label, h3.Function1 first, h3.Function1 second, h3.Function1 third, int position, int kind) {
        this.kind = kind;
        this.book = book;
        this.topic = topic;
        this.label = label;
        this.first = first;
        this.second = second;
        this.third = third;
        this.position = position;
    }

    /**
     * changedFlags must be a non-null Integer. position follows the captured values.
     */
    @Override public Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                h3.Function1 third = this.third;
                int position = this.position;
                return AnnualBookReaderKt.rerunAnnualFollowupPageOnChange(this.book, this.topic, this.label, this.first, this.second, third, position, composer0, changed);
            }
            default: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                h3.Function1 third = this.third;
                int position = this.position;
                return AnnualBookReaderKt.rerunAnnualFollowupPage(this.book, this.topic, this.label, this.first, this.second, third, position, composer0, changed);
            }
        }
    }
}
