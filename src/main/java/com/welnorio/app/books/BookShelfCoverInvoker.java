/*
 * Captures every argument of a bookshelf cover so that calling it with a composer and an integer
 * renders the cover through bookShelfCoverContent. The fourteen stored values go in declaration
 * order, followed by the two call arguments.
 */
package com.welnorio.app.books;

public final class BookShelfCoverInvoker implements h3.e_2 {

    public final BookShelfCoverStyle style;
    public final String title;
    public final String author;
    public final String subtitle;
    public final boolean caption;
    public final h3.a_2 onClick;
    public final X.q_2 shape;
    public final String badge;
    public final String width;
    public final boolean height;
    public final h3.a_2 onLongClick;
    public final int elevation;
    /**
     * Forwarded as-is, with defaultFlags just before the composer; the class reads neither value
     * itself.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public BookShelfCoverInvoker(BookShelfCoverStyle style, String title, String author, String subtitle, boolean caption, h3.a_2 onClick, X.q_2 shape, String badge, String width, boolean height, h3.a_2 onLongClick, int elevation, int changedFlags, int defaultFlags) {
        super();
        this.style = style;
        this.title = title;
        this.author = author;
        this.subtitle = subtitle;
        this.caption = caption;
        this.onClick = onClick;
        this.shape = shape;
        this.badge = badge;
        this.width = width;
        this.height = height;
        this.onLongClick = onLongClick;
        this.elevation = elevation;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        // A first argument not of type L.m_2, or a p2 that is not a non-null Integer, throws
        // before the cover function is called.
        L.m_2 composer = (L.m_2) p;
        int i = (Integer) p2;
        return BookShelfCoverKt.bookShelfCoverContent(this.style, this.title, this.author, this.subtitle, this.caption, this.onClick, this.shape, this.badge, this.width, this.height, this.onLongClick, this.elevation, this.changedFlags, this.defaultFlags, composer, i);
    }
}
