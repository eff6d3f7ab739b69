/*
 * Replays one of two figure composables: kind 0 calls LoadingDots with alpha, color and a
 * modifier, and kind 1 calls invokeWealthBar with a title. The constructor chosen fixes kind, and
 * the shared modifier field holds either the q_2 or the String that invoke casts back.
 */
package app.theme2;

import U2.Unit;
import L.Composer;
import L.d_2;
import X.q_2;
import app.encoding.ReadingUtils;
import com.welnorio.app.books.PersonalBookTopicFiguresKt;
import h3.Function2;

public final class TopicFigureLambda implements Function2 {
    public final int kind;
    public final float alpha;
    public final long color;
    public final Object modifier;
    public final int changed;

    public TopicFigureLambda(float alpha, int changed, long color, q_2 modifier) {
        this.kind = 0;
        this.color = color;
        this.alpha = alpha;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * Reuses the modifier field to hold the title, so the default branch's String cast always
     * matches what this constructor stored.
     */
    public TopicFigureLambda(String title, float alpha, long color, int changed) {
        this.kind = 1;
        this.modifier = title;
        this.alpha = alpha;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int length = this.kind;
        Composer p1_cast = (Composer) p1;
        switch (length) {
            case 0: {
                int changedValue = d_2.updateChangedFlags(this.changed | 1);
                float alpha = this.alpha;
                long color = this.color;
                q_2 modifier = (q_2) this.modifier;
                ReadingUtils.LoadingDots(alpha, changedValue, color, p1_cast, modifier);
                return Unit.INSTANCE;
            }

            default: {
                // This branch returns the callee's result and passes changed untouched as
                // changedFlags, with p2 unboxed as the bar's flag word. A null p2 fails on
                // unboxing.
                int barChanged = (Integer) p2;
                String title = (String) this.modifier;
                float alpha = this.alpha;
                long color = this.color;
                int changedFlags = this.changed;
                return PersonalBookTopicFiguresKt.invokeWealthBar(title, alpha, color, changedFlags, p1_cast, barChanged);
            }
        }
    }
}
