/*
 * Restart lambda shared by two composables and chosen by kind. Kind 0 renders a CharacterCards
 * card for a Line. Any other kind calls BookPrefaceKt.recomposeChapterRow for a
 * BookPreface.Chapter. Because chapter is typed Object, the caller must store the type its kind
 * expects, or the cast throws ClassCastException.
 */
package app.divination;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.welnorio.app.books.BookPreface;
import com.welnorio.app.books.BookPrefaceKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PrefaceLambda implements Function2 {

    /**
     * 0 selects the card; every other value selects the chapter row.
     */
    public final int kind;
    public final Object chapter;
    public final boolean expanded;
    public final boolean showHeader;
    public final int flags;

    public PrefaceLambda(Object chapter, boolean expanded, boolean showHeader, int flags, int kind) {
        this.kind = kind;
        this.chapter = chapter;
        this.expanded = expanded;
        this.showHeader = showHeader;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object objComposer, Object objNum) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) objComposer;
                ((Integer) objNum).intValue();
                // Kind 0 ORs 1 into the saved flags before updateChangedFlags, which forces the
                // card to be drawn again.
                CharacterCards.renderCard((Line) this.chapter, this.expanded, this.showHeader, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) objComposer;
                int changes = ((Integer) objNum).intValue();
                boolean showHeader = this.showHeader;
                int flags = this.flags;
                // This path leaves the flags as they are, passes the incoming changes value on,
                // and returns whatever recomposeChapterRow returns instead of Unit.
                return BookPrefaceKt.recomposeChapterRow((BookPreface.Chapter) this.chapter, this.expanded, showHeader, flags, composer, changes);
            }
        }
    }
}
