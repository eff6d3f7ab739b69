/*
 * Composable callback that renders a reading section or a reading panel from a captured view
 * model, action and dismiss handler, with flags adjusted by setting bit 0. Only kind 0 reaches
 * LoginComposables.readingSection. Kinds 1 and 2, and any other value, call
 * BookPanels.readingPanel with identical arguments.
 */
package app.login;

import base.Unit;
import bookshelf.BookPanels;
import functions.Function1;
import functions.NoArgAction;
import functions.SuspendFunction2;
import app.account.ReadingViewModel;
import runtime.Composables;
import runtime.Composer;

public final class SettingsActionLambda implements SuspendFunction2 {
    /**
     * Every non-zero value renders the same panel, so only the difference between 0 and the rest
     * affects output.
     */
    public final int kind;
    public final int flags;
    public final NoArgAction onAction;
    public final Function1 onDismiss;
    public final ReadingViewModel profile;

    @Override
    public final Object invoke(Object composer, Object obj) {
        Composer currentComposer = (Composer) composer;
        switch (this.kind) {
            case 0: {
                // With flags 8 the call receives the updated value of 9.
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                LoginComposables.readingSection(this.profile, this.onAction, this.onDismiss, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                BookPanels.readingPanel(this.profile, this.onAction, this.onDismiss, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                BookPanels.readingPanel(this.profile, this.onAction, this.onDismiss, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int changedFlags = Composables.updateChangedFlags(flags | 1);
                BookPanels.readingPanel(this.profile, this.onAction, this.onDismiss, currentComposer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
    /**
     * Kind is the last argument and flags the one before it.
     */
    public SettingsActionLambda(ReadingViewModel readingViewModel, NoArgAction onAction, Function1 onDismiss, int flags, int kind) {
        this.kind = kind;
        this.profile = readingViewModel;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }
}
