/*
 * A callback with three behaviours chosen by kind; the three-argument constructor always builds
 * kind 0. Kind 0 passes a string to a one-argument callback: empty when flag is set, otherwise the
 * stored text. Kind 1, only when flag is false, sets a state to true and then runs an action. Any
 * other kind either clears all account data or clears an error, depending on flag.
 */
package app.ask;

import app.concern.AccountViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

public final class LambdaAction implements Function0 {
    public final int kind;
    public final boolean flag;
    public final Object onResult;
    public final Object text;

    /**
     * With this constructor, what onResult and text hold depends on kind. invoke casts them by
     * kind, so a wrong pairing fails when the action runs.
     */
    public LambdaAction(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.flag = z;
        this.onResult = obj;
        this.text = obj2;
    }

    public LambdaAction(Function1 function1, boolean z, String str) {
        this.kind = 0;
        this.onResult = function1;
        this.flag = z;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.onResult).invoke(this.flag ? "" : (String) this.text);
                return Unit.INSTANCE;
            case 1:
                if (!this.flag) {
                    ((MutableState) this.text).setValue(Boolean.TRUE);
                    ((Function0) this.onResult).invoke();
                }
                return Unit.INSTANCE;
            default:
                if (this.flag) {
                    ((app.account.AccountViewModel) this.onResult).clearAllData();
                } else {
                    ((AccountViewModel) this.text).setError(null);
                }
                return Unit.INSTANCE;
        }
    }
}
