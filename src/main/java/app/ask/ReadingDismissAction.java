/*
 * Closes a selection step and delivers its DaySelection. It releases the action handler, disposes
 * the handle when one exists, then gives the selection to onSuccess, or stores it in the state
 * when onSuccess is null. The two kind branches perform the same steps in the same order, so kind
 * does not change the result.
 */
package app.ask;

import input.ActionHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import platform.Cancellable;
import platform.DisposableHandle;
import runtime.MutableState;

public final class ReadingDismissAction implements Function0 {
    public final int kind;
    public final DaySelection result;
    public final ActionHandler releasable;
    /**
     * May be null, in which case disposal is skipped.
     */
    public final DisposableHandle disposable;
    /**
     * May be null; the state is then the only place the selection goes.
     */
    public final Function1 onSuccess;
    public final MutableState state;

    public ReadingDismissAction(DaySelection daySelection, ActionHandler actionHandler, DisposableHandle disposableHandle, Function1 function1, MutableState mutableState, int i) {
        this.kind = i;
        this.result = daySelection;
        this.releasable = actionHandler;
        this.disposable = disposableHandle;
        this.onSuccess = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                final DaySelection daySelection = this.result;
                // The handler is released and the handle disposed before the selection is
                // delivered, so the callback or state update runs after both are done.
                ActionHandler.release(this.releasable);
                DisposableHandle disposableHandle = this.disposable;
                if (disposableHandle != null) {
                    ((Cancellable) disposableHandle).dispose();
                }
                Function1 function1 = this.onSuccess;
                // The selection goes to exactly one place: the callback when present, otherwise
                // the state.
                if (function1 != null) {
                    function1.invoke(daySelection);
                } else {
                    this.state.setValue(daySelection);
                }
                return Unit.INSTANCE;
            default:
                ActionHandler.release(this.releasable);
                DisposableHandle disposableHandle2 = this.disposable;
                if (disposableHandle2 != null) {
                    ((Cancellable) disposableHandle2).dispose();
                }
                Function1 function12 = this.onSuccess;
                // Reading the final result field after disposal gives the same value as kind 0,
                // which reads it first.
                final DaySelection daySelection2 = this.result;
                if (function12 != null) {
                    function12.invoke(daySelection2);
                } else {
                    this.state.setValue(daySelection2);
                }
                return Unit.INSTANCE;
        }
    }
}
