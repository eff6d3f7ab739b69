/*
 * Compose lambda that re-renders FeedbackPanelKt.ActionButton with the captured book, token, two
 * booleans and callback, using obj as the composer and ignoring obj2.
 */
package app.ask;

public final class ReaderStateUpdate implements h3.e_2 {
    public final ReadingBook book;
    public final String token;
    public final boolean keepOpen;
    public final boolean reset;
    public final h3.a_2 callback;
    public final int startPage;
    public final int endPage;

    public ReaderStateUpdate(ReadingBook book, String token, boolean keepOpen, boolean reset, h3.a_2 callback, int startPage, int endPage) {
        this.book = book;
        this.token = token;
        this.keepOpen = keepOpen;
        this.reset = reset;
        this.callback = callback;
        this.startPage = startPage;
        this.endPage = endPage;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        L.m_2 composer = (L.m_2) obj;
        // startPage, with its low bit set, becomes the changed value, while endPage is passed as
        // the final argument. Swapping the two ints would change what ActionButton receives.
        int changed = L.d_2.c0(startPage | 1);
        FeedbackPanelKt.ActionButton(book, token, keepOpen, reset, callback, composer, changed, endPage);
        return U2.z_2.a;
    }
}
