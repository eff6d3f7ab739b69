/*
 * Submits a request through DivinationReaderPagesScope when invoked, passing the captured timeline
 * scope, three states and controller. Mode 0 attaches a freshly built NewAction, and any other
 * mode submits with no action.
 */
package app.reading;

import app.concern.NewAction;
import controls.Controller;

public final class DispatchAction implements functions.NoArgAction {
    public final int mode;
    public final timeline.TimelineSource scope;
    public final runtime.MutableState firstState;
    public final Controller callback;
    public final runtime.MutableState secondState;
    public final runtime.MutableState thirdState;
    public DispatchAction(timeline.TimelineSource scope, runtime.MutableState state1, Controller callback, runtime.MutableState state2, runtime.MutableState state3, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.firstState = state1;
        this.callback = callback;
        this.secondState = state2;
        this.thirdState = state3;
    }
    @Override
    public Object invoke() {
        if (mode == 0) {
            // A new NewAction is built on every mode-0 invocation, so separate calls do not share
            // one instance.
            NewAction action = new NewAction(null);
            DivinationReaderPagesScope.submit(scope, firstState, callback, secondState, thirdState, action);
        } else {
            // Same submission as above but with a null action, reached for example with mode 1.
            DivinationReaderPagesScope.submit(scope, firstState, callback, secondState, thirdState, null);
        }
        return base.Unit.INSTANCE;
    }
}
