/*
 * Routes one composable call to one of nine text-card functions, chosen by kind. Each receives
 * arg1 and arg2, the composer and adjusted change flags. Every branch has the same shape: it casts
 * the first invoke argument to a Composer, sets the low bit of the stored flags, calls its target
 * and returns Unit. The second invoke argument is never read.
 */
package app.login;

import app.books.ui.PersonalBookComposablesKt;
import app.encoding.ReadingUtils;
import app.share.ShareHelpers;
import base.Unit;
import bookshelf.BookScreens;
import buttons.ButtonComponents;
import charts.ChartConverter;
import functions.SuspendFunction2;
import invite.InviteScreens;
import panels.PanelScreens;
import runtime.Composables;
import runtime.Composer;

public final class ActionDispatchLambda implements SuspendFunction2 {
    /**
     * Values 0 to 7 pick a specific target. Any other value, including a negative one, falls
     * through to the reading card in the default branch.
     */
    public final int kind;
    public final int flags;
    public final String arg1;
    public final String arg2;

    @Override
    public final Object invoke(Object composer, Object obj) {
        Composer currentComposer = (Composer) composer;
        switch (this.kind) {
            case 0: {
                // Setting bit 0 before the update turns stored flags of 4 into 5 ahead of the
                // call. The same step repeats in every branch.
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                ShareHelpers.shareTextCard(this.arg1, this.arg2, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                InviteScreens.inviteTextCard(this.arg1, this.arg2, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                PersonalBookComposablesKt.labeledText(this.arg1, this.arg2, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                BookScreens.bookTextCard(this.arg1, this.arg2, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                PanelScreens.panelTextCard(this.arg1, this.arg2, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                ButtonComponents.buttonTextCard(this.arg1, this.arg2, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                ChartConverter.chartTextCard(this.arg1, this.arg2, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
            // Kinds 6 and 7 both target ChartConverter and differ only in the method called.
            case 7: {
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                ChartConverter.chartCaption(this.arg1, this.arg2, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                ReadingUtils.readingTextCard(this.arg1, this.arg2, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
    /**
     * Flags comes first and kind second here, the reverse of the field order. Swapping them at a
     * call site still compiles but selects a different card.
     */
    public ActionDispatchLambda(int flags, int kind, String arg1, String arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flags = flags;
    }
}
