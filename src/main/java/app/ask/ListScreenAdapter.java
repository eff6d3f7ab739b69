/*
 * Packages the arguments of one of two book-list screens and replays them when invoked with a
 * composer. Kind 0, set by the first constructor, draws a list header, and kind 1 calls
 * bookListContent and returns its result. Fields are reused across kinds with different types, so
 * each branch casts them back to what the matching constructor stored.
 */
package app.ask;

import com.welnorio.app.books.BooksScreenKt;

import java.util.List;

import app.encoding.ReadingUtils;

public final class ListScreenAdapter implements h3.e_2 {
    public final int kind;
    public final Object $things;
    public final String $this_BooksScreen;
    public final Object $heading;
    public final boolean $embedded;
    public final Object $onClose;
    public final h3.a_2 $onOpen;
    public final int $$changed;

    /**
     * Here $things holds the icon, $heading the heading string and $onClose a string label rather
     * than a callback.
     */
    public ListScreenAdapter(T.a_2 icon, String title, String heading, boolean embedded, String close, h3.a_2 onOpen, int changed) {
        this.kind = 0;
        this.$things = icon;
        this.$this_BooksScreen = title;
        this.$heading = heading;
        this.$embedded = embedded;
        this.$onClose = close;
        this.$onOpen = onOpen;
        this.$$changed = changed;
    }

    /**
     * Here $heading holds the selection callback and $onClose the close callback.
     */
    public ListScreenAdapter(List things, String title, boolean embedded, h3.c_2 onSelect, h3.a_2 onOpen, h3.a_2 onClose, int changed) {
        this.kind = 1;
        this.$things = things;
        this.$this_BooksScreen = title;
        this.$embedded = embedded;
        this.$heading = onSelect;
        this.$onOpen = onOpen;
        this.$onClose = onClose;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                L.m_2 composer = (L.m_2) obj;
                int changed = L.d_2.c0(this.$$changed | 1);
                ReadingUtils.renderListHeader((T.a_2) this.$things, this.$this_BooksScreen, (String) this.$heading, this.$embedded, (String) this.$onClose, this.$onOpen, composer, changed);
                return U2.z_2.a;
            }
            // The second argument must be a non-null Integer, and the stored flags are passed
            // unchanged.
            default: {
                L.m_2 composer = (L.m_2) obj;
                int changed = (Integer) obj2;
                return BooksScreenKt.bookListContent((List) this.$things, this.$this_BooksScreen, this.$embedded, (h3.c_2) this.$heading, this.$onOpen, (h3.a_2) this.$onClose, this.$$changed, composer, changed);
            }
        }
    }
}
