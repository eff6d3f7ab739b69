/*
 * Stores a modifier and two flag words so a divider or quote hint can be composed again with the
 * same inputs. Which one is drawn is fixed at construction, since kind is final.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import components.InkDividerKt;
import com.welnorio.app.books.BookReaderChromeKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Kind 0 redraws SectionDivider (InkDivider) with bit 0 of changed set. Other kinds redraw
 * ReaderQuoteHint the same way.
 */
public final class ReaderChromeCallback implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final int changed;
    public final int changedFlags;

    /**
     * kind is passed last. changed and changedFlags are stored raw and only adjusted inside
     * invoke.
     */
    public ReaderChromeCallback(Modifier modifier, int changed, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int length = this.kind;
        Composer p1_cast = (Composer) p1;
        switch (length) {
            case 0:
                int changedValue = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                InkDividerKt.InkDivider(this.modifier, p1_cast, changedValue, this.changedFlags);
                return Unit.INSTANCE;

            default:
                // changedFlags reaches both callees as stored, and p2 is never read, so the second
                // invoke argument may be anything.
                BookReaderChromeKt.ReaderQuoteHint(this.modifier, p1_cast, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedFlags);
                return Unit.INSTANCE;
        }
    }
}
