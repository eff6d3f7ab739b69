package app.concern;

import app.net.ConcernStarter;

public final class ActionRunnable implements h3.a_2 {
    public final int $switch_field;
    public final h3.c_2 f$0;
    public final ConcernStarter f$1;

    public ActionRunnable(h3.c_2 function1, ConcernStarter concernStarter, int i) {
        this.$switch_field = i;
        this.f$0 = function1;
        this.f$1 = concernStarter;
    }

    @Override
    public final Object invoke() {
        // All three branches pass f$1 to f$0 in the same way, so the selector never changes
        // behaviour. Values other than 0 or 1 take the default branch.
        switch (this.$switch_field) {
            case 0:
                this.f$0.invoke(this.f$1);
                return U2.z_2.a;
            case 1:
                this.f$0.invoke(this.f$1);
                return U2.z_2.a;
            default:
                this.f$0.invoke(this.f$1);
                return U2.z_2.a;
        }
    }
}
