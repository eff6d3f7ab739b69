/*
 * Click handler that forwards its captured scope, launcher, navigator, callback and link, together
 * with the current login info, to ShareHelpers.updateQrState. The only thing kind changes is the
 * final boolean passed along.
 */
package app.login;

import app.share.ShareHelpers;
import base.Unit;
import functions.NoArgAction;
import runtime.MutableState;
import runtime.SheetOpenAction;
import scopes.TimelineSource;

public final class ClickActionLambda implements NoArgAction {
    /**
     * 0 passes true, and every other value passes false.
     */
    public final int kind;
    public final ReadyState state;
    public final TimelineSource scope;
    public final SheetOpenAction launcher;
    public final MutableState navigator;
    public final NoArgAction callback;
    public final String url;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Info is read from state on each invoke rather than captured at construction, so
                // the call uses whatever the state holds at click time.
                AppLoginInfo info = state.info;
                TimelineSource timelineSource = this.scope;
                String link = this.url;
                ShareHelpers.updateQrState(
                    timelineSource,
                    this.launcher,
                    this.navigator,
                    this.callback,
                    link,
                    info,
                    true);
                return Unit.INSTANCE;
            }
            default: {
                AppLoginInfo info = state.info;
                TimelineSource timelineSource = this.scope;
                String link = this.url;
                ShareHelpers.updateQrState(
                    timelineSource,
                    this.launcher,
                    this.navigator,
                    this.callback,
                    link,
                    info,
                    false);
                return Unit.INSTANCE;
            }
        }
    }
    /**
     * Kind is the last argument here although it is the first field. Readiness state, scope and
     * the four forwarded values come first in the order updateQrState later receives them.
     */
    public ClickActionLambda(ReadyState readyState, TimelineSource timelineSource, SheetOpenAction launcher, MutableState navigator, NoArgAction callback, String url, int kind) {
        this.kind = kind;
        this.state = readyState;
        this.scope = timelineSource;
        this.launcher = launcher;
        this.navigator = navigator;
        this.callback = callback;
        this.url = url;
    }
}
