/*
 * Runs one of two guarded actions. Variants 0, 1 and 2 call the stored Function0 only when the
 * flag is false, and any other variant sets the stored MutableState to TRUE only when the flag is
 * true. f$1 must have the type its variant expects, or the cast throws ClassCastException.
 */
package app.concern;

public final class ToggleAction implements kotlin.jvm.functions.Function0 {
    public final int $switch_field;
    public final boolean f$0;
    public final Object f$1;

    public ToggleAction(int i, Object obj, boolean z) {
        this.$switch_field = i;
        this.f$0 = z;
        this.f$1 = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$switch_field) {
            case 0:
                if (!this.f$0) {
                    ((kotlin.jvm.functions.Function0)this.f$1).invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                if (!this.f$0) {
                    ((kotlin.jvm.functions.Function0)this.f$1).invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                if (!this.f$0) {
                    ((kotlin.jvm.functions.Function0)this.f$1).invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Here the test is inverted: a true flag acts, and a false one returns with
                // nothing changed.
                if (this.f$0) {
                    ((androidx.compose.runtime.MutableState)this.f$1).setValue(Boolean.TRUE);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
