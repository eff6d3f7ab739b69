package app.concern;

import java.util.List;

public final class RenderLambda implements h3.e_2 {
    public final StateHolder f$0;
    public final List f$1;
    public final int f$2;
    public final h3.g_2 f$3;
    public final h3.a_2 f$4;
    public final int f$5;
    public final int f$6;

    public RenderLambda(StateHolder profileSummary, List list, int i, h3.g_2 suspendFunction4, h3.a_2 noArgAction, int i5, int i6) {
        this.f$0 = profileSummary;
        this.f$1 = list;
        this.f$2 = i;
        this.f$3 = suspendFunction4;
        this.f$4 = noArgAction;
        this.f$5 = i5;
        this.f$6 = i6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        L.m_2 composer = (L.m_2)obj;
        ((Integer)obj2).intValue();
        // Only f$5 is ORed with 1, so its low bit is always set; f$6 passes through unchanged. The
        // unboxed int argument is ignored.
        FollowEditorKt.FollowEditor(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, composer, L.d_2.c0(this.f$5 | 1), this.f$6);
        return U2.z_2.a;
    }
}
