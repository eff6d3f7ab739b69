package app.concern;

public final class ScopeAction implements h3.a_2 {
    public final x3.d_2 f$0;
    public final boolean f$1;
    public final h3.h_2 f$2;
    public final String f$3;
    public final h3.a_2 f$4;
    public final L.h0_2 f$5;
    public final L.h0_2 f$6;
    public final L.h0_2 f$7;
    public final L.h0_2 f$8;
    public final L.h0_2 f$9;

    @Override
    public final Object invoke() {
        boolean z = this.f$1;
        x3.d_2 timelineSource = this.f$0;
        // When the flag is false, nothing is launched and the unit value is still returned.
        if (z) {
            s3.w_2.s(timelineSource, null, 0, new SummaryLoader(this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, null), 3);
        }
        return U2.z_2.a;
    }

    /**
     * The flag is the first argument but the scope is stored in f$0, so fields do not follow
     * argument order.
     */
    public ScopeAction(boolean z, x3.d_2 timelineSource, h3.h_2 suspendCallback, String str, h3.a_2 noArgAction, L.h0_2 mutableState, L.h0_2 mutableState2, L.h0_2 mutableState3, L.h0_2 mutableState4, L.h0_2 mutableState5) {
        this.f$0 = timelineSource;
        this.f$1 = z;
        this.f$2 = suspendCallback;
        this.f$3 = str;
        this.f$4 = noArgAction;
        this.f$5 = mutableState;
        this.f$6 = mutableState2;
        this.f$7 = mutableState3;
        this.f$8 = mutableState4;
        this.f$9 = mutableState5;
    }
}
