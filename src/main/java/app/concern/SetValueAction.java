/*
 * Writes a value from a ProfileSummary into a Compose state when called. Variant 0 stores the
 * summary's id; every other variant, including any int above 2, stores the summary itself.
 */
package app.concern;

import app.net.ProfileSummary;

public final class SetValueAction implements kotlin.jvm.functions.Function0 {
    public final int $switch_field;
    public final ProfileSummary f$0;
    public final androidx.compose.runtime.MutableState f$1;

    public SetValueAction(ProfileSummary profileSummary, androidx.compose.runtime.MutableState mutableState, int i) {
        this.$switch_field = i;
        this.f$0 = profileSummary;
        this.f$1 = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.$switch_field) {
            case 0:
                // getId is read at call time, so the state receives the id the summary holds then.
                this.f$1.setValue(this.f$0.getId());
                return kotlin.Unit.INSTANCE;
            case 1:
                this.f$1.setValue(this.f$0);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.f$1.setValue(this.f$0);
                return kotlin.Unit.INSTANCE;
            default:
                this.f$1.setValue(this.f$0);
                return kotlin.Unit.INSTANCE;
        }
    }
}
