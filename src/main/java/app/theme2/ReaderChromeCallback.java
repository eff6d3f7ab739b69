package app.theme2;

import L.Composer;
import L.d_2;
import X.q_2;
import app.encoding.ReadingUtils;
import com.welnorio.app.books.BookReaderChromeKt;
import h3.Function2;
import U2.Unit;

/**
 * Kind 0 redraws SectionDivider with bit 0 of changed set. Other kinds forward both stored masks
 * unmodified and return composeReaderQuoteHint's result.
 */
public final class ReaderChromeCallback implements Function2 {
    public final int kind;
    public final q_2 modifier;
    public final int changed;
    public final int changedFlags;

    public ReaderChromeCallback(q_2 modifier, int changed, int changedFlags, int kind) {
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
                int changedValue = d_2.updateChangedFlags(this.changed | 1);
                ReadingUtils.SectionDivider(this.modifier, p1_cast, changedValue, this.changedFlags);
                return Unit.INSTANCE;

            default:
                // A null or non-Integer p2 throws here.
                int hintChanged = (Integer) p2;
                return BookReaderChromeKt.composeReaderQuoteHint(this.modifier, this.changed, this.changedFlags, p1_cast, hintChanged);
        }
    }
}
