/*
 * Draws one of two profile composables with stored arguments. Variant 0 calls
 * ProfileCreateScreen.Content and any other variant calls ProfileScreens.ProfileHeader, both with
 * the same summary, action and content function.
 */
package app.concern;

import app.net.ProfileSummary;

public final class SizeRenderLambda implements h3.e_2 {
    public final int $switch_field;
    public final ProfileSummary f$0;
    public final h3.a_2 f$1;
    public final h3.c_2 f$2;
    public final int f$3;

    public SizeRenderLambda(ProfileSummary profileSummary, h3.a_2 noArgAction, h3.c_2 function1, int i, int i5) {
        this.$switch_field = i5;
        this.f$0 = profileSummary;
        this.f$1 = noArgAction;
        this.f$2 = function1;
        this.f$3 = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$switch_field;
        L.m_2 composer = (L.m_2)obj;
        ((Integer)obj2).intValue();
        ProfileSummary option = this.f$0;
        int i5 = this.f$3;
        h3.c_2 content = this.f$2;
        switch (i) {
            case 0:
                // f$3 is ORed with 1 before L.d_2.c0 in both branches; for example, 2 goes in as
                // 3.
                ProfileCreateScreen.Content(option, this.f$1, content, composer, L.d_2.c0(i5 | 1));
                return U2.z_2.a;
            default:
                ProfileScreens.ProfileHeader(option, this.f$1, content, composer, L.d_2.c0(i5 | 1));
                return U2.z_2.a;
        }
    }
}
