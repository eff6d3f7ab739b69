/*
 * Re-renders one of twenty-two functions, each taking three values, the Composer and a flags word.
 * The mode set at construction picks the target, and each branch casts the three Object fields to
 * that target's types. The names $viewModel, $onDismiss and $onRetry are only slot labels: by mode
 * they hold lists, strings, models, modifiers or callbacks, and several branches read them out of
 * declaration order. Every branch derives the flags word the same way from $changed and returns
 * U2.z_2.a.
 */
package app.ask;

import com.welnorio.app.books.Reading;

import java.util.List;

public final class TripleValueRestart implements h3.e_2 {
    /**
     * This slot feeds the target's second argument in most modes, the third in modes 11, 14, 16,
     * 17 and the default, and the first in mode 12.
     */
    public final /* synthetic */ Object $onDismiss;
    public final /* synthetic */ Object $onRetry;
    public final /* synthetic */ Object $viewModel;
    public final /* synthetic */ int $changed;
    public final /* synthetic */ int $$arg0;

    /**
     * General form: the arguments go to $viewModel, $onDismiss and $onRetry in that order.
     */
    public /* synthetic */ TripleValueRestart(Object viewModel, Object onDismiss, Object onRetry, int changed, int mode) {
        this.$$arg0 = mode;
        this.$viewModel = viewModel;
        this.$onDismiss = onDismiss;
        this.$onRetry = onRetry;
        this.$changed = changed;
    }

    /**
     * Java picks this overload over the one above whenever the third argument's static type is
     * h3.a_2. It then stores that argument in $onDismiss and the second in $onRetry, the reverse
     * of the general form. This order matches modes 11, 14, 16 and the default, which pass
     * $onRetry before $onDismiss.
     */
    public /* synthetic */ TripleValueRestart(Object viewModel, Object onRetry, h3.a_2 onDismiss, int changed, int mode) {
        this.$$arg0 = mode;
        this.$viewModel = viewModel;
        this.$onRetry = onRetry;
        this.$onDismiss = onDismiss;
        this.$changed = changed;
    }

    /**
     * Fixes mode 12 for three h3.a_2 callbacks, which reach showPrivacyConsentDialog in the order
     * onDismiss, onRetry, viewModel, the same as this constructor's own argument order.
     */
    public TripleValueRestart(h3.a_2 onDismiss, h3.a_2 onRetry, h3.a_2 viewModel, int changed) {
        this.$$arg0 = 12;
        this.$onDismiss = onDismiss;
        this.$onRetry = onRetry;
        this.$viewModel = viewModel;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        int changed;
        int mode = this.$$arg0;
        L.m_2 currentComposer = (L.m_2) composer;
        // The cast happens in every mode, so a non-Integer always throws ClassCastException; the
        // later intValue and getClass calls discard their result and serve only to throw on null.
        Integer num = (Integer) integer;
        switch (mode) {
            case 0:
                num.intValue();
                // Bit 0 of $changed is forced on before L.d_2.c0: a stored 8 is passed on as 9,
                // and a stored 9 stays 9.
                changed = L.d_2.c0(this.$changed | 1);
                ConversationScreensKt.ThreadMenu((app.net.AskThread) this.$viewModel, (h3.a_2) this.$onDismiss, (h3.a_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            case 1:
                num.intValue();
                changed = L.d_2.c0(this.$changed | 1);
                ConversationScreensKt.ThreadTitle((app.net.AskThread) this.$viewModel, (h3.a_2) this.$onDismiss, (h3.c_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            case 2:
                num.intValue();
                changed = L.d_2.c0(this.$changed | 1);
                // Here $viewModel must hold a Palace, $onDismiss a QimenPan and $onRetry an X.q_2;
                // a mismatch throws ClassCastException at this call.
                app.divination.HexagramScreensKt.showDetailCard((app.divination.Palace) this.$viewModel, (app.divination.QimenPan) this.$onDismiss, (X.q_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            case 3:
                num.intValue();
                changed = L.d_2.c0(this.$changed | 1);
                app.divination.HexagramScreensKt.showInfoLines((String) this.$viewModel, (app.divination.Side) this.$onDismiss, (X.q_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            case 4:
                num.getClass();
                changed = L.d_2.c0(this.$changed | 1);
                app.divination.HexagramScreensKt.showSectionWithSlots((String) this.$viewModel, (T.a_2) this.$onDismiss, (T.a_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            case 5:
                num.getClass();
                changed = L.d_2.c0(this.$changed | 1);
                T.a_2 firstSlot = (T.a_2) this.$onDismiss;
                app.common.ButtonComponents.TwoSlotLayout((X.q_2) this.$viewModel, firstSlot, (T.a_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            case 6:
                num.getClass();
                changed = L.d_2.c0(this.$changed | 1);
                app.common.ButtonComponents.ReadingCard((Reading) this.$viewModel, (h3.a_2) this.$onDismiss, (X.q_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            case 7:
                num.intValue();
                changed = L.d_2.c0(this.$changed | 1);
                // Mode 7 expects a List, a String and an h3.c_2 in the three slots.
                app.chart.ChartConverter.OptionChips((List) this.$viewModel, (String) this.$onDismiss, (h3.c_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            case 8:
                num.getClass();
                changed = L.d_2.c0(this.$changed | 1);
                app.encoding.ReadingUtils.TitledSection((String) this.$viewModel, (String) this.$onDismiss, (h3.e_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            case 9:
                num.getClass();
                changed = L.d_2.c0(this.$changed | 1);
                app.encoding.ReadingUtils.TextButton((String) this.$viewModel, (h3.a_2) this.$onDismiss, (X.q_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            case 10:
                num.getClass();
                // In modes 10, 15 and 19 the second and third slots are cast into locals before
                // the flags word is computed. The call still takes them in slot order viewModel,
                // onDismiss, onRetry.
                String label = (String) this.$onDismiss;
                X.q_2 tooltipModifier = (X.q_2) this.$onRetry;
                changed = L.d_2.c0(this.$changed | 1);
                app.theme2.TooltipKt.TooltipContent((app.theme2.TooltipState) this.$viewModel, label, tooltipModifier, currentComposer, changed);
                return U2.z_2.a;
            case 11:
                num.intValue();
                changed = L.d_2.c0(this.$changed | 1);
                // Modes 11, 14 and 16 pass $onRetry second and $onDismiss third, reversing the
                // slot order used by modes 0 to 10.
                app.books.reader.ReadingScreenKt.CategoryTabs((app.books.reader.TabSelection) this.$viewModel, (h3.c_2) this.$onRetry, (h3.a_2) this.$onDismiss, currentComposer, changed);
                return U2.z_2.a;
            case 12:
                num.intValue();
                changed = L.d_2.c0(this.$changed | 1);
                app.util2.AppUtils.showPrivacyConsentDialog((h3.a_2) this.$onDismiss, (h3.a_2) this.$onRetry, (h3.a_2) this.$viewModel, currentComposer, changed);
                return U2.z_2.a;
            case 13:
                num.intValue();
                changed = L.d_2.c0(this.$changed | 1);
                app.concern.FollowEditorKt.ProjectPicker((List) this.$viewModel, (app.net.ConcernHorizon) this.$onDismiss, (h3.c_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            case 14:
                num.intValue();
                changed = L.d_2.c0(this.$changed | 1);
                app.concern.ConcernComposablesKt.ProgressEmptyState((app.net.ConcernStarters) this.$viewModel, (h3.c_2) this.$onRetry, (h3.a_2) this.$onDismiss, currentComposer, changed);
                return U2.z_2.a;
            case 15:
                num.getClass();
                h3.a_2 onClick = (h3.a_2) this.$onDismiss;
                X.q_2 modifier = (X.q_2) this.$onRetry;
                changed = L.d_2.c0(this.$changed | 1);
                app.chart.ChartConverter.ReadingEntry((app.account.AccountViewModel) this.$viewModel, onClick, modifier, currentComposer, changed);
                return U2.z_2.a;
            case 16:
                num.intValue();
                changed = L.d_2.c0(this.$changed | 1);
                app.bazi.ui.BirthChartScreensKt.chartConfirm((app.net.ProfilePillars) this.$viewModel, (app.net.Cycle) this.$onRetry, (h3.a_2) this.$onDismiss, currentComposer, changed);
                return U2.z_2.a;
            case 17:
                num.intValue();
                changed = L.d_2.c0(this.$changed | 1);
                // Mode 17 passes $onRetry first as a String and $viewModel second, whereas mode 16
                // passes the ProfilePillars first.
                app.bazi.ui.BirthChartScreensKt.chartResult((String) this.$onRetry, (app.net.ProfilePillars) this.$viewModel, (h3.a_2) this.$onDismiss, currentComposer, changed);
                return U2.z_2.a;
            case 18:
                num.getClass();
                changed = L.d_2.c0(this.$changed | 1);
                app.bazi.ui.BirthChartScreensKt.archiveCard((app.net.ProfilePillars) this.$viewModel, (app.net.Cycle) this.$onDismiss, (X.q_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            case 19:
                num.getClass();
                h3.a_2 promptClick = (h3.a_2) this.$onDismiss;
                X.q_2 promptModifier = (X.q_2) this.$onRetry;
                changed = L.d_2.c0(this.$changed | 1);
                app.common.ButtonComponents.DailyPromptCard((app.net.DailyPrompt) this.$viewModel, promptClick, promptModifier, currentComposer, changed);
                return U2.z_2.a;
            case 20:
                num.intValue();
                changed = L.d_2.c0(this.$changed | 1);
                app.share.ShareHelpers.ActionButton((String) this.$viewModel, (h3.a_2) this.$onDismiss, (h3.a_2) this.$onRetry, currentComposer, changed);
                return U2.z_2.a;
            default:
                num.intValue();
                changed = L.d_2.c0(this.$changed | 1);
                // Every mode from 21 upward, and any negative mode, reaches ShareScreen, which
                // takes $onRetry as its String second argument.
                app.share.ShareHelpers.ShareScreen((app.net.DailyPrompt) this.$viewModel, (String) this.$onRetry, (h3.a_2) this.$onDismiss, currentComposer, changed);
                return U2.z_2.a;
        }
    }
}
