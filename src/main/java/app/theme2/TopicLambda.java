/*
 * Replays one stored call to BookIconsKt.BookThumbnail, casting the first invoke argument to
 * Composer, ignoring the second, and returning Unit.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.welnorio.app.books.BookTopic;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments for BookIconsKt.BookThumbnail. Only changedBits gets bit 0 set before the
 * call, while flags is forwarded as stored. For example, changedBits 4 becomes 5 but flags 4 stays
 * 4.
 */
public final class TopicLambda implements Function2 {

    public final String title;
    public final DisplayStyle layoutState;
    public final Modifier modifierState;
    public final float width;
    public final float height;
    /**
     * Passed as the sixth argument, just before the composer.
     */
    public final BookTopic topic;
    public final int changedBits;

    public final int flags;

    /**
     * Stores all values as given; nothing is validated, so a null title or topic is passed on to
     * BookThumbnail.
     */
    public TopicLambda(String title, DisplayStyle layoutState, Modifier modifierState, float width, float height, BookTopic topic, int changedBits, int flags) {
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
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        BookTopic topic = this.topic;
        int flags = this.flags;
        // Forwarded after the composer with changed before flags, while the six data fields keep
        // their field order.
        BookIconsKt.BookThumbnail(this.title, this.layoutState, this.modifierState, this.width, this.height, topic, (Composer) c, changed, flags);
        return Unit.INSTANCE;
    }
}
