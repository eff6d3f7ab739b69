/*
 * Wraps a one-argument function and a ConcernStarter so the pair can run later as a no-argument
 * Function0; invoke passes the stored starter to the stored function and returns Unit.
 */
package app.concern;

import app.net.ConcernStarter;

public final class ActionRunnable implements kotlin.jvm.functions.Function0 {
    public final int $switch_field;
    public final kotlin.jvm.functions.Function1 f$0;
    public final ConcernStarter f$1;

    public ActionRunnable(kotlin.jvm.functions.Function1 function1, ConcernStarter concernStarter, int i) {
        this.$switch_field = i;
        this.f$0 = function1;
        this.f$1 = concernStarter;
    }

    @Override
    public final Object invoke() {
        // Every variant, including any int other than 0 and 1, makes the same call, so the stored
        // int never changes the result.
        switch (this.$switch_field) {
            case 0:
                this.f$0.invoke(this.f$1);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.f$0.invoke(this.f$1);
                return kotlin.Unit.INSTANCE;
            default:
                this.f$0.invoke(this.f$1);
                return kotlin.Unit.INSTANCE;
        }
    }
}
