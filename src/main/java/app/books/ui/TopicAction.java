/*
 * The two constructors set classId to 0 or 1, and the untyped fields $onOpenBook and $item hold
 * different kinds of value in each mode. Under classId 0 they carry a c_2 and a BookTopic for
 * ReadingScreens.TopicCard. Under classId 1 they carry a subtitle string and a Function3 for
 * eventRowRestart. invoke casts them back by classId, which only the constructor sets.
 */
package app.books.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.welnorio.app.books.AnnualBookEventsPagesKt;
import com.welnorio.app.books.BookTopic;
import h3.a_2;
import h3.c_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Re-runs a topic composable (classId 0) or an event row (classId 1) with updated changed flags.
public final class TopicAction implements Function2 {
    public final int $changed;
    public final int $changed1;
    public final Object $item;
    public final a_2 $onClick;
    public final Object $onOpenBook;
    public final boolean $selected;
    public final String $text;
    public final int classId;
    public final boolean $enabled;

    public TopicAction(String text, a_2 onClick, c_2 onSelect, BookTopic item, boolean selected, boolean enabled, int changed, int changed1) {
        this.classId = 0;
        this.$text = text;
        this.$onClick = onClick;
        this.$onOpenBook = onSelect;
        this.$item = item;
        this.$selected = selected;
        this.$enabled = enabled;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    /**
     * Sets classId to 1. Unlike the first constructor, this one puts the subtitle string in
     * $onOpenBook and the content lambda in $item.
     */
    public TopicAction(String text, String subtitle, boolean selected, a_2 onClick, boolean enabled, Function3 content, int changed, int changed1) {
        this.classId = 1;
        this.$text = text;
        this.$onOpenBook = subtitle;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$enabled = enabled;
        this.$item = content;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        switch (this.classId) {
            case 0:
                Composer $composer = (Composer) obj;
                // Only this branch rewrites the flags by setting the low bit of $changed and
                // passing it through updateChangedFlags. $changed1 is passed as stored.
                ReadingScreens.TopicCard(this.$text, this.$onClick, (c_2) this.$onOpenBook, (BookTopic) this.$item, this.$selected, this.$enabled, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) obj;
                // Unlike case 0, this branch reads the second argument. It must be an Integer or
                // the cast throws, and a null fails on unboxing.
                int intValue = (Integer) changed;
                // Passes $changed and $changed1 untouched and returns whatever eventRowRestart
                // returns instead of Unit.
                return AnnualBookEventsPagesKt.eventRowRestart(this.$text, (String) this.$onOpenBook, this.$selected, this.$onClick, this.$enabled, (Function3) this.$item, this.$changed, this.$changed1, $composer2, intValue);
        }
    }
}
