/*
 * Stores a topic, two booleans and an a_2 value so that TopicItem can be drawn again with the same
 * arguments.
 */
package app.books.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.welnorio.app.books.BookTopic;
import h3.a_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Re-runs the topic item composable with updated changed flags.
public final class TopicFlagAction implements Function2 {
    public final int $changed;
    /**
     * The field names do not match the constructor: $completed holds the isCompleted boolean, and
     * $isCompleted holds the a_2 parameter named completed.
     */
    public final boolean $completed;
    public final a_2 $isCompleted;
    public final BookTopic $onOpen;
    public final boolean $recommended;

    public TopicFlagAction(BookTopic onOpen, boolean isCompleted, boolean recommended, a_2 completed, int changed) {
        this.$onOpen = onOpen;
        this.$completed = isCompleted;
        this.$recommended = recommended;
        this.$isCompleted = completed;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer $composer = (Composer) obj;
        // The flags get their low bit set before updateChangedFlags. The second invoke argument is
        // ignored.
        ReadingScreens.TopicItem(this.$onOpen, this.$completed, this.$recommended, this.$isCompleted, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
