/*
 * Replays one of two icon composables from BookIconsKt with a shared size, color and flag pair.
 * Kind 0 draws TopicIcon from a BookTopic, and any other kind draws ElementGlyph from a String.
 * The book field is typed Object so one class can carry either argument, and the cast in invoke
 * relies on kind matching what was stored.
 */
package app.theme2;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.welnorio.app.books.BookTopic;
import kotlin.jvm.functions.Function2;

public final class BookTopicLambda implements Function2 {
    public final int kind;
    public final Object book;
    public final float size;
    public final long color;
    public final int changed;
    public final int changedFlags;

    public BookTopicLambda(Object book, float size, long color, int changed, int changedFlags, int kind) {
        this.kind = kind;
        this.book = book;
        this.size = size;
        this.color = color;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int length = this.kind;
        Composer p1_cast = (Composer) p1;
        switch (length) {
            case 0:
                // Both branches set bit 0 of changed before updateChangedFlags and pass
                // changedFlags unchanged, so a changed of 2 arrives as 3.
                int changedValue = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BookIconsKt.TopicIcon((BookTopic) this.book, this.size, this.color, p1_cast, changedValue, this.changedFlags);
                return Unit.INSTANCE;

            default:
                int changedValue2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BookIconsKt.ElementGlyph((String) this.book, this.size, this.color, p1_cast, changedValue2, this.changedFlags);
                return Unit.INSTANCE;
        }
    }
}
