/*
 * Forwards one stored value to one of ten functions chosen by the mode given at construction. Each
 * call also receives the composer and a flags word derived from the stored changed value, and
 * every branch returns U2.z_2.a.
 */
package app.ask;

import java.util.ArrayList;

public final class SingleValueRestart implements h3.e_2 {
    public final /* synthetic */ Object $value;
    /**
     * Modes 0 to 8 each have their own target; any other value, including a negative one, reaches
     * CategoryLabel.
     */
    public final /* synthetic */ int $$arg0;
    /**
     * Stored as given; every branch ORs in bit 0 before L.d_2.c0, so 4 becomes 5 and 5 stays 5.
     */
    public final /* synthetic */ int $changed;

    public /* synthetic */ SingleValueRestart(Object value, int flags, int mode) {
        this.$$arg0 = mode;
        this.$value = value;
        this.$changed = flags;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        int rhs;
        int mode = this.$$arg0;
        L.m_2 currentComposer = (L.m_2) composer;
        // The cast runs before the switch, so a non-Integer throws ClassCastException in every
        // mode; the later intValue and getClass calls discard their result and only throw on null.
        Integer num = (Integer) integer;
        switch (mode) {
            case 0:
                num.intValue();
                rhs = L.d_2.c0(this.$changed | 1);
                // $value must match the type cast in the chosen case. Nothing checks it earlier,
                // so a wrong pairing of mode and value fails only here.
                FeedbackPanelKt.FeedbackContent((AnswerActionContext) this.$value, currentComposer, rhs);
                return U2.z_2.a;
            case 1:
                num.getClass();
                rhs = L.d_2.c0(this.$changed | 1);
                app.login.AuthScreensKt.TermsFooter((X.q_2) this.$value, currentComposer, rhs);
                return U2.z_2.a;
            case 2:
                num.intValue();
                rhs = L.d_2.c0(this.$changed | 1);
                app.login.AuthScreensKt.ItemCard((app.login.UseCase) this.$value, currentComposer, rhs);
                return U2.z_2.a;
            case 3:
                num.intValue();
                rhs = L.d_2.c0(this.$changed | 1);
                app.divination.HexagramScreensKt.showRelationSummary((app.divination.GuaChart) this.$value, currentComposer, rhs);
                return U2.z_2.a;
            case 4:
                num.getClass();
                rhs = L.d_2.c0(this.$changed | 1);
                app.divination.CharacterCards.renderChips((ArrayList) this.$value, currentComposer, rhs);
                return U2.z_2.a;
            case 5:
                num.intValue();
                rhs = L.d_2.c0(this.$changed | 1);
                app.common.ButtonComponents.SynastryPanView((app.divination.SynastryPan) this.$value, currentComposer, rhs);
                return U2.z_2.a;
            case 6:
                num.intValue();
                rhs = L.d_2.c0(this.$changed | 1);
                app.encoding.ReadingUtils.ChartStatusView((app.books.ui.ChartStatus) this.$value, currentComposer, rhs);
                return U2.z_2.a;
            case 7:
                num.intValue();
                rhs = L.d_2.c0(this.$changed | 1);
                app.common.ButtonComponents.CalendarConverterView((app.books.ui.CalendarConverterState) this.$value, currentComposer, rhs);
                return U2.z_2.a;
            case 8:
                num.intValue();
                rhs = L.d_2.c0(this.$changed | 1);
                app.common.ButtonComponents.CompanionTurnView((app.companion.CompanionTurn) this.$value, currentComposer, rhs);
                return U2.z_2.a;
            default:
                num.intValue();
                rhs = L.d_2.c0(this.$changed | 1);
                app.share.ShareHelpers.CategoryLabel((app.reading.Template) this.$value, currentComposer, rhs);
                return U2.z_2.a;
        }
    }
}
