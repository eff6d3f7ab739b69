/*
 * Draws one of three text-row composables from stored arguments, chosen by variant: 0 is
 * ConcernComposablesKt.TextActionButton, 1 is ProfileScreens.CardLabel, and any other value is
 * ConcernScreens.SelectableTopicRow. The five-argument constructor always builds variant 2.
 */
package app.concern;

import app.reading.ConcernScreens;

public final class TextRenderLambda implements h3.e_2 {
    public final int $switch_field;
    public final String f$0;
    public final int f$1;
    public final boolean f$2;
    public final h3.a_2 f$3;
    public final int f$4;

    public TextRenderLambda(String str, boolean z, h3.a_2 noArgAction, int i, int i5, int i6) {
        this.$switch_field = i6;
        this.f$0 = str;
        this.f$2 = z;
        this.f$3 = noArgAction;
        this.f$1 = i;
        this.f$4 = i5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        L.m_2 composer;
        String str;
        boolean z;
        h3.a_2 noArgAction;
        int i = this.$switch_field;
        int i5 = this.f$4;
        int i6 = this.f$1;
        switch (i) {
            case 0:
                composer = (L.m_2)obj;
                ((Integer)obj2).getClass();
                // Variants 0 and 1 pass f$1 ORed with 1 through L.d_2.c0 as the fourth argument,
                // and f$4 unchanged as the last.
                ConcernComposablesKt.TextActionButton(this.f$0, this.f$2, this.f$3, L.d_2.c0(i6 | 1), composer, i5);
                return U2.z_2.a;
            case 1:
                composer = (L.m_2)obj;
                ((Integer)obj2).getClass();
                ProfileScreens.CardLabel(this.f$0, this.f$2, this.f$3, L.d_2.c0(i6 | 1), composer, i5);
                return U2.z_2.a;
            default:
                composer = (L.m_2)obj;
                ((Integer)obj2).getClass();
                // The default branch swaps the two ints: f$4 is ORed with 1 and goes last through
                // L.d_2.c0, while f$1 goes fourth unchanged. With f$1 = 8 and f$4 = 2, 8 is passed
                // fourth and 3 goes to L.d_2.c0.
                int c0 = L.d_2.c0(i5 | 1);
                String upperCase = this.f$0;
                h3.a_2 noArgAction2 = this.f$3;
                z = this.f$2;
                str = upperCase;
                noArgAction = noArgAction2;
                ConcernScreens.SelectableTopicRow(str, z, noArgAction, i6, composer, c0);
                return U2.z_2.a;
        }
    }

    public TextRenderLambda(int i, int i5, h3.a_2 noArgAction, String str, boolean z) {
        this.$switch_field = 2;
        this.f$0 = str;
        this.f$1 = i;
        this.f$2 = z;
        this.f$3 = noArgAction;
        this.f$4 = i5;
    }
}
