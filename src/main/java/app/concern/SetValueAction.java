package app.concern;

import app.net.ProfileSummary;

public final class SetValueAction implements h3.a_2 {
    public final int $switch_field;
    public final ProfileSummary f$0;
    public final L.h0_2 f$1;

    public SetValueAction(ProfileSummary profileSummary, L.h0_2 mutableState, int i) {
        this.$switch_field = i;
        this.f$0 = profileSummary;
        this.f$1 = mutableState;
    }

    @Override
    public final Object invoke() {
        // Case 0 stores only the summary id, and every other value stores the whole summary. The
        // state's content therefore depends on the selector.
        switch (this.$switch_field) {
            case 0:
                this.f$1.setValue(this.f$0.getSummaryId());
                return U2.z_2.a;
            case 1:
                this.f$1.setValue(this.f$0);
                return U2.z_2.a;
            case 2:
                this.f$1.setValue(this.f$0);
                return U2.z_2.a;
            default:
                this.f$1.setValue(this.f$0);
                return U2.z_2.a;
        }
    }
}
