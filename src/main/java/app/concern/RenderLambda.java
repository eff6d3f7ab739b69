/*
 * Keeps the arguments of one FollowEditor call so Compose can draw it again: a StateHolder, a
 * list, an int, a four-argument function, an action and two ints. invoke unboxes and drops the
 * Integer.
 */
package app.concern;

import java.util.List;

public final class RenderLambda implements kotlin.jvm.functions.Function2 {
    public final StateHolder f$0;
    public final List f$1;
    public final int f$2;
    public final kotlin.jvm.functions.Function4 f$3;
    public final kotlin.jvm.functions.Function0 f$4;
    public final int f$5;
    public final int f$6;

    public RenderLambda(StateHolder profileSummary, List list, int i, kotlin.jvm.functions.Function4 suspendFunction4, kotlin.jvm.functions.Function0 noArgAction, int i5, int i6) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)obj;
        ((Integer)obj2).intValue();
        // f$5 has its lowest bit set before updateChangedFlags, while f$6 is passed unchanged as
        // the last argument; a stored 4 goes in as 5.
        FollowEditorKt.FollowEditor(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.f$5 | 1), this.f$6);
        return kotlin.Unit.INSTANCE;
    }
}
