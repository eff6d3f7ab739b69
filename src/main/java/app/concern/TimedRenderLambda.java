/*
 * Keeps a label, two long values and an action so ConcernComposablesKt.ActionButton can be drawn
 * again with them. invoke unboxes and drops the Integer and passes f$4 with its lowest bit set
 * through updateChangedFlags.
 */
package app.concern;

public final class TimedRenderLambda implements kotlin.jvm.functions.Function2 {
    public final String f$0;
    public final long f$1;
    public final long f$2;
    public final kotlin.jvm.functions.Function0 f$3;
    public final int f$4;

    public TimedRenderLambda(String str, long j, long j2, kotlin.jvm.functions.Function0 noArgAction, int i) {
        this.f$0 = str;
        this.f$1 = j;
        this.f$2 = j2;
        this.f$3 = noArgAction;
        this.f$4 = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer)obj2).intValue();
        ConcernComposablesKt.ActionButton(this.f$0, this.f$1, this.f$2, this.f$3, (androidx.compose.runtime.Composer)obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.f$4 | 1));
        return kotlin.Unit.INSTANCE;
    }
}
