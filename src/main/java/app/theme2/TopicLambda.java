package app.theme2;

import com.welnorio.app.books.BookTopic;

/**
 * Captures the arguments for BookIconsKt.BookCover. Only changedBits gets bit 0 set before the
 * call, while flags is forwarded as stored. For example, changedBits 4 becomes 5 but flags 4 stays
 * 4.
 */
public final class TopicLambda implements h3.e_2 {

    public final String title;
    public final Modifier layoutState;
    public final X.q_2 modifierState;
    public final float width;
    public final float height;
    public final BookTopic topic;
    public final int changedBits;

    public final int flags;

    public TopicLambda(String title, Modifier layoutState, X.q_2 modifierState, float width, float height, BookTopic topic, int changedBits, int flags) {
        this.title = title;
        this.layoutState = layoutState;
        this.modifierState = modifierState;
        this.width = width;
        this.height = height;
        this.topic = topic;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object c, Object i) {
        int changed = L.d_2.c0(this.changedBits | 1);
        BookTopic topic = this.topic;
        int flags = this.flags;
        BookIconsKt.BookCover(this.title, this.layoutState, this.modifierState, this.width, this.height, topic, (L.m_2) c, changed, flags);
        return U2.z_2.a;
    }
}
