/*
 * Stores up to four arguments plus changed flags for one of nine composable screens, and replays
 * them with the composer passed as the first argument, ignoring the second. Kind picks the
 * renderer: consultation, share panel, bottom bar, text field, info rows, info card, matters bar,
 * daily prompt, or concern review for any other value. The four Object fields carry different
 * types per kind, and each branch casts them back. A constructor must therefore place each
 * argument in the field its branch reads, or invoke throws ClassCastException.
 */
package app.ask;

import app.share.BottomBarKt;
import app.reading.ConcernReviewState;
import helpers.ReadingHelpers;
import app.net.ConsultationRoute;
import app.net.DailyMatters;
import app.net.DailyPrompt;
import overview.ConcernOverview;
import screens.ReadingScreens;
import theme.ColorHolder;
import theme.InfoPanel;
import theme.ThemeColors;
import app.account.AccountViewModel;
import writing.ReadingUtils2;

public final class ScreenActionAdapter implements h3.e_2 {
    public final int kind;
    public final Object $concern;
    public final Object $onPrimary;
    public final Object $onPromote;
    public final Object $onSecondary;
    public final int $$changed;

    /**
     * Kind 7: the prompt goes in $concern, the matters in $onPrimary, the action callback in
     * $onPromote and the selection callback in $onSecondary, matching the daily prompt branch.
     */
    public ScreenActionAdapter(DailyPrompt prompt, DailyMatters dailyMatters, h3.a_2 onAction, h3.e_2 onSelect, int changed) {
        this.kind = 7;
        this.$concern = prompt;
        this.$onPrimary = dailyMatters;
        this.$onPromote = onAction;
        this.$onSecondary = onSelect;
        this.$$changed = changed;
    }

    /**
     * Kind 8: the review state goes in $concern, the action in $onPromote, the selection callback
     * in $onPrimary and the modifier in $onSecondary.
     */
    public ScreenActionAdapter(ConcernReviewState concernReviewState, h3.a_2 onAction, h3.e_2 onSelect, X.q_2 modifier, int changed) {
        this.kind = 8;
        this.$concern = concernReviewState;
        this.$onPromote = onAction;
        this.$onPrimary = onSelect;
        this.$onSecondary = modifier;
        this.$$changed = changed;
    }

    /**
     * The third argument lands in $onPrimary and the second in $onSecondary, the reverse of their
     * order in the parameter list.
     */
    public ScreenActionAdapter(Object obj, h3.c_2 onChange, U2.e_2 function, Object obj2, int changed, int kind) {
        this.kind = kind;
        this.$concern = obj;
        this.$onSecondary = onChange;
        this.$onPrimary = function;
        this.$onPromote = obj2;
        this.$$changed = changed;
    }

    /**
     * Arguments fill $concern, $onPrimary, $onSecondary and $onPromote in order, and the caller
     * chooses the kind.
     */
    public ScreenActionAdapter(Object obj, Object obj2, Object obj3, Object obj4, int changed, int kind) {
        this.kind = kind;
        this.$concern = obj;
        this.$onPrimary = obj2;
        this.$onSecondary = obj3;
        this.$onPromote = obj4;
        this.$$changed = changed;
    }

    /**
     * Kind 5: title and subtitle go in $concern and $onPrimary, the action in $onPromote and the
     * modifier in $onSecondary.
     */
    public ScreenActionAdapter(String title, String subtitle, h3.a_2 onAction, X.q_2 modifier, int changed) {
        this.kind = 5;
        ColorHolder colors = ThemeColors.defaults;
        this.$concern = title;
        this.$onPrimary = subtitle;
        this.$onPromote = onAction;
        this.$onSecondary = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        U2.z_2 unit = U2.z_2.a;
        Object promote = this.$onPromote;
        Object concern = this.$concern;
        Object secondary = this.$onSecondary;
        Object primary = this.$onPrimary;
        // Every branch sets bit 0 of these flags and runs them through L.d_2.c0 before the render
        // call.
        int changed = this.$$changed;
        switch (this.kind) {
            case 0: {
                L.m_2 composer = (L.m_2) obj;
                ConsultationScreenKt.renderConsultation((AccountViewModel) concern, (ConsultationRoute) primary, (h3.c_2) secondary, (h3.a_2) promote, composer, L.d_2.c0(changed | 1));
                return unit;
            }
            case 1: {
                L.m_2 composer = (L.m_2) obj;
                // The share panel reads the secondary field before the primary one, unlike most
                // other branches.
                BottomBarKt.renderSharePanel((ShareModel) concern, (h3.c_2) secondary, (h3.e_2) primary, (h3.a_2) promote, composer, L.d_2.c0(changed | 1));
                return unit;
            }
            case 2: {
                L.m_2 composer = (L.m_2) obj;
                h3.c_2 c_ = (h3.c_2) primary;
                X.q_2 q_ = (X.q_2) promote;
                // Here both callback fields are cast to the same type, and the promote field holds
                // the modifier.
                BottomBarKt.renderBottomBar((AccountViewModel) concern, (h3.c_2) secondary, c_, q_, composer, L.d_2.c0(changed | 1));
                return unit;
            }
            case 3: {
                L.m_2 composer = (L.m_2) obj;
                ReadingScreens.renderTextField((String) concern, (String) primary, (h3.c_2) secondary, (X.q_2) promote, composer, L.d_2.c0(changed | 1));
                return unit;
            }
            case 4: {
                L.m_2 composer = (L.m_2) obj;
                // All four fields must hold strings for the info rows.
                ReadingUtils2.renderInfoRows((String) concern, (String) primary, (String) secondary, (String) promote, composer, L.d_2.c0(changed | 1));
                return unit;
            }
            case 5: {
                L.m_2 composer = (L.m_2) obj;
                int changedFlags = L.d_2.c0(changed | 1);
                ColorHolder colors = ThemeColors.defaults;
                InfoPanel.renderInfoCard((String) concern, (String) primary, (h3.a_2) promote, (X.q_2) secondary, composer, changedFlags);
                return unit;
            }
            case 6: {
                L.m_2 composer = (L.m_2) obj;
                BottomBarKt.renderMattersBar((AccountViewModel) concern, (DailyMatters) primary, (String) secondary, (h3.a_2) promote, composer, L.d_2.c0(changed | 1));
                return unit;
            }
            case 7: {
                L.m_2 composer = (L.m_2) obj;
                ReadingHelpers.renderDailyPrompt((DailyPrompt) concern, (DailyMatters) primary, (h3.a_2) promote, (h3.e_2) secondary, composer, L.d_2.c0(changed | 1));
                return unit;
            }
            default: {
                L.m_2 composer = (L.m_2) obj;
                ConcernOverview.renderConcernReview((ConcernReviewState) concern, (h3.a_2) promote, (h3.e_2) primary, (X.q_2) secondary, composer, L.d_2.c0(changed | 1));
                return unit;
            }
        }
    }
}
