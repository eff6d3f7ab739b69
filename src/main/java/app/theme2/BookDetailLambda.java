/*
 * Captures every argument of one showReadingResult call and replays that call when invoked with a
 * Composer, so the same reading-result content can be composed again with identical inputs. The
 * constructor only stores the thirteen values. invoke reads them back, derives the two flag words
 * and forwards everything in the original order, returning Unit.
 */
package app.theme2;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.bazi.ArchiveScreensKt;
import java.util.AbstractList;
import java.util.List;
import kotlin.jvm.functions.Function2;

public final class BookDetailLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final List items;
    public final AbstractList entries;
    public final Modifier modifier;
    public final String actionLabel;
    public final boolean enabled;
    public final String description;
    public final ImageRef bookInfo;
    public final float startPadding;
    public final float endPadding;
    /**
     * changed and changedFlags are kept raw because the fields are final and never modified after
     * construction. invoke derives the values it actually passes on.
     */
    public final int changed;
    public final int changedFlags;

    public BookDetailLambda(String title, String subtitle, List items, AbstractList entries,
                          Modifier modifier, String actionLabel, boolean enabled, String description,
                          ImageRef bookInfo, float startPadding, float endPadding, int changed,
                          int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.entries = entries;
        this.modifier = modifier;
        this.actionLabel = actionLabel;
        this.enabled = enabled;
        this.description = description;
        this.bookInfo = bookInfo;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p1_cast = (Composer) p1;
        // Bit 0 is forced on before updateChangedFlags, so a stored changed of 4 goes in as 5.
        // changedFlags on the next line is refreshed without that bit, and p2 is never read.
        int changedValue = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlagsValue = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
        String subtitle = this.subtitle;
        List items = this.items;
        AbstractList entries = this.entries;
        float startPadding = this.startPadding;
        float endPadding = this.endPadding;
        ArchiveScreensKt.showReadingResult(this.title, subtitle, items, entries, this.modifier,
                this.actionLabel, this.enabled, this.description, this.bookInfo,
                startPadding, endPadding, p1_cast, changedValue, changedFlagsValue);
        return Unit.INSTANCE;
    }
}
