/*
 * Composable callback that renders either a login option row (kind 0) or an option button (kind
 * 1). Both use the same captured title, message, icon, text resource, click handler and dismiss
 * flag. The constructor called fixes the kind, so the two overloads differ only in parameter order
 * and the target they select.
 */
package app.login;

import base.Unit;
import buttons.ButtonComponents;
import functions.Function1;
import functions.SuspendFunction2;
import runtime.Composables;
import runtime.Composer;

public final class DialogActionLambda implements SuspendFunction2 {
    /**
     * Read only by the switch. Any value other than 0 takes the button branch, though the
     * constructors only set 0 or 1.
     */
    public final int kind;
    public final int padding;
    public final String title;
    public final Function1 onClick;
    public final int iconRes;
    public final boolean dismissOnClick;
    public final String message;
    public final int textRes;

    @Override
    public final Object invoke(Object composer, Object obj) {
        switch (this.kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // In this branch textRes supplies the change flags and padding is passed as a
                // plain argument. textRes itself is not passed on.
                int changedFlags = Composables.updateChangedFlags(this.textRes | 1);
                LoginComposables.optionRow(
                    this.iconRes,
                    changedFlags,
                    this.padding,
                    currentComposer,
                    this.onClick,
                    this.title,
                    this.message,
                    this.dismissOnClick);
                return Unit.INSTANCE;
            }
            default: {
                Composer currentComposer = (Composer) composer;
                // The button branch swaps the roles: padding becomes the change flags and textRes
                // is passed through. The same field therefore carries a different meaning per
                // kind.
                int changedFlags = Composables.updateChangedFlags(this.padding | 1);
                ButtonComponents.optionButton(
                    this.iconRes,
                    this.textRes,
                    changedFlags,
                    currentComposer,
                    this.onClick,
                    this.title,
                    this.message,
                    this.dismissOnClick);
                return Unit.INSTANCE;
            }
        }
    }
    public DialogActionLambda(String title, Function1 onClick, int iconRes, boolean dismissOnClick, String message, int textRes, int padding) {
        this.kind = 0;
        this.title = title;
        this.onClick = onClick;
        this.iconRes = iconRes;
        this.dismissOnClick = dismissOnClick;
        this.message = message;
        this.textRes = textRes;
        this.padding = padding;
    }
    /**
     * Differs from the first constructor only in argument order, and that order at the call site
     * decides the kind.
     */
    public DialogActionLambda(String title, String message, boolean dismissOnClick, int iconRes, int textRes, Function1 onClick, int padding) {
        this.kind = 1;
        this.title = title;
        this.message = message;
        this.dismissOnClick = dismissOnClick;
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.onClick = onClick;
        this.padding = padding;
    }
}
