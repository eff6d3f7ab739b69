/*
 * Wraps a no-argument action and runs it when invoked, returning Unit. With caseIndex 0 a null
 * action is tolerated and skipped; every other index calls the action directly, so the action must
 * not be null there.
 */
package app.ask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReaderActionWrapper implements Function0 {
    public final Function0 action;
    public final int caseIndex;

    public ReaderActionWrapper(Function0 action, int n) {
        this.caseIndex = n;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
        }
        this.action.invoke();
        return Unit.INSTANCE;
    }

}
