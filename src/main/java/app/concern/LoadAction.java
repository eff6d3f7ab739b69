/*
 * Holds the inputs for one of two jobs and starts it when invoked with no arguments. The
 * constructor fixes the variant: the AccountViewModel form sets 0 and builds a
 * SaveProfileCoroutine3, and the List form sets 1 and builds a ClearLoadingJob. In both variants
 * f$1 is set to TRUE before the job object is handed to s3.w_2.s with f$0, so that state already
 * reads true when the job is created.
 */
package app.concern;

import app.account.AccountViewModel;
import java.util.List;

public final class LoadAction implements h3.a_2 {
    public final int $switch_field;
    public final x3.d_2 f$0;
    public final L.h0_2 f$1;
    /**
     * Holds a AccountViewModel in variant 0 and a List in variant 1. invoke casts by variant, so
     * the two must stay paired.
     */
    public final Object f$2;
    public final String f$3;
    public final L.h0_2 f$4;
    public final L.h0_2 f$5;
    public final L.h0_2 f$6;
    public final L.h0_2 f$7;
    public final L.h0_2 f$8;
    public final L.h0_2 f$9;
    public final L.h0_2 f$10;

    public LoadAction(x3.d_2 timelineSource, L.h0_2 mutableState, PageDataSource pageDataSource, String str, L.h0_2 mutableState2, AccountViewModel viewModel, L.h0_2 mutableState3, L.h0_2 mutableState4, L.h0_2 mutableState5, L.h0_2 mutableState6, L.h0_2 mutableState7, L.h0_2 mutableState8) {
        this.$switch_field = 0;
        this.f$0 = timelineSource;
        this.f$1 = mutableState;
        this.f$3 = str;
        this.f$4 = mutableState2;
        this.f$2 = viewModel;
        this.f$5 = mutableState3;
        this.f$6 = mutableState4;
        this.f$7 = mutableState5;
        this.f$8 = mutableState6;
        this.f$9 = mutableState7;
        this.f$10 = mutableState8;
    }

    public LoadAction(x3.d_2 timelineSource, L.h0_2 mutableState, List list, String str, L.h0_2 mutableState2, L.h0_2 mutableState3, L.h0_2 mutableState4, L.h0_2 mutableState5, L.h0_2 mutableState6, L.h0_2 mutableState7, L.h0_2 mutableState8) {
        this.$switch_field = 1;
        this.f$0 = timelineSource;
        this.f$1 = mutableState;
        this.f$2 = list;
        this.f$3 = str;
        this.f$4 = mutableState2;
        this.f$5 = mutableState3;
        this.f$6 = mutableState4;
        this.f$7 = mutableState5;
        this.f$8 = mutableState6;
        this.f$9 = mutableState7;
        this.f$10 = mutableState8;
    }

    @Override
    public final Object invoke() {
        // f$1 is set here and also passed into the job. The two jobs take their arguments in
        // different orders, so a field change must be matched in both branches.
        switch (this.$switch_field) {
            case 0:
                this.f$1.setValue(Boolean.TRUE);
                s3.w_2.s(this.f$0, null, 0, new SaveProfileCoroutine3(null, this.f$3, this.f$4, (AccountViewModel) this.f$2, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$1, null), 3);
                return U2.z_2.a;
            default:
                this.f$1.setValue(Boolean.TRUE);
                // The cast to List depends on the variant-1 constructor having stored a List in
                // f$2.
                s3.w_2.s(this.f$0, null, 0, new ClearLoadingJob(this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$1, null, this.f$3, (List) this.f$2), 3);
                return U2.z_2.a;
        }
    }
}
