/*
 * Replays one of three composables with a label, subtitle, content and two extra slots: kind 0
 * calls showTopBar, kind 1 drawTripleRow, and any other kind drawTextRow. The extra and extraValue
 * fields are typed Object because their types differ by kind, and invoke casts them back. Each
 * branch sets bit 0 of changed before updateChangedFlags and returns Unit.
 */
package app.theme2;

import U2.Unit;
import L.Composer;
import L.d_2;
import X.q_2;
import app.common.ChartConverter;
import app.util2.AppUtils;
import h3.Function2;
import h3.a_2;
import h3.f_2;

public final class ComposableInvoker implements Function2 {
    public final int kind;
    public final String label;
    public final a_2 content;
    public final Object extra;
    public final String subtitle;
    public final Object extraValue;
    public final int changed;
    public final int changedFlags;

    /**
     * Always yields kind 0, storing the q_2 in extra and the f_2 in extraValue, which are the
     * types case 0 casts them back to.
     */
    public ComposableInvoker(String label, a_2 content, q_2 extra, String subtitle,
                           f_2 extraValue, int changed, int changedFlags) {
        this.kind = 0;
        this.label = label;
        this.content = content;
        this.extra = extra;
        this.subtitle = subtitle;
        this.extraValue = extraValue;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * The kind argument picks the branch. Case 1 and default cast extra to String and extraValue
     * to a_2 or String respectively, so the values passed must match the chosen kind or invoke
     * throws ClassCastException; a null passes any cast.
     */
    public ComposableInvoker(String label, String subtitle, String extra, a_2 content,
                           Object extraValue, int changed, int changedFlags, int kind) {
        this.kind = kind;
        this.label = label;
        this.subtitle = subtitle;
        this.extra = extra;
        this.content = content;
        this.extraValue = extraValue;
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
                AppUtils.showTopBar(this.label, this.content, (q_2) this.extra, this.subtitle,
                        (f_2) this.extraValue, p1_cast, changedValue, this.changedFlags);
                return Unit.INSTANCE;

            case 1:
                int changedValue2 = d_2.updateChangedFlags(this.changed | 1);
                ChartConverter.drawTripleRow(this.label, this.subtitle, (String) this.extra,
                        this.content, (a_2) this.extraValue, p1_cast, changedValue2, this.changedFlags);
                return Unit.INSTANCE;

            default:
                int changedValue3 = d_2.updateChangedFlags(this.changed | 1);
                String subtitleStr = this.subtitle;
                String extraStr = (String) this.extra;
                ChartConverter.drawTextRow(this.label, subtitleStr, extraStr, this.content,
                        (String) this.extraValue, p1_cast, changedValue3, this.changedFlags);
                return Unit.INSTANCE;
        }
    }
}
