/*
 * Dispatches one stored title and modifier to one of four composables chosen by kind: 0
 * CaptionText, 1 SectionTitle, 2 figureLabelBlock, and any other value SynastryToneScale2. The
 * first two branches derive a flag word from changed and return Unit. The last two pass changed
 * and flags raw, read p2 as an Integer and return whatever the callee returns.
 */
package app.theme2;

import U2.Unit;
import L.Composer;
import L.d_2;
import X.q_2;
import app.encoding.ReadingUtils;
import app.reading.VoiceQuestionKt;
import com.welnorio.app.books.PersonalBookFiguresKt;
import com.welnorio.app.books.SynastryResultKt;
import h3.Function2;

public final class BookFigureCallback implements Function2 {
    public final int kind;
    public final String title;
    public final q_2 modifier;
    public final int changed;
    public final int flags;

    /**
     * kind is the last argument here even though it is the first field, so callers must pass it
     * after flags.
     */
    public BookFigureCallback(String title, q_2 modifier, int changed, int flags, int kind) {
        this.kind = kind;
        this.title = title;
        this.modifier = modifier;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int length = this.kind;
        Composer p1_cast = (Composer) p1;
        switch (length) {
            case 0:
                int changedValue = d_2.updateChangedFlags(this.changed | 1);
                ReadingUtils.CaptionText(this.title, this.modifier, p1_cast, changedValue, this.flags);
                return Unit.INSTANCE;

            case 1:
                int changedValue2 = d_2.updateChangedFlags(this.changed | 1);
                VoiceQuestionKt.SectionTitle(this.title, this.modifier, p1_cast, changedValue2, this.flags);
                return Unit.INSTANCE;

            case 2:
                // p2 must be a non-null Integer here. A null fails on unboxing and any other type
                // fails on the cast, and the default branch below has the same requirement.
                int figureChanged = (Integer) p2;
                return PersonalBookFiguresKt.figureLabelBlock(this.title, this.modifier, this.changed, this.flags, p1_cast, figureChanged);

            default:
                int synastryChanged = (Integer) p2;
                return SynastryResultKt.SynastryToneScale2(this.title, this.modifier, this.changed, this.flags, p1_cast, synastryChanged);
        }
    }
}
