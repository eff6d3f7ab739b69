/*
 * Draws ConcernComposablesKt.ProgressList from a stored ConcernItem, two booleans, a two-argument
 * function, two one-argument functions and two ints. Both branches make the same call, so the
 * variant int given to the constructor never changes the output.
 */
package app.concern;

import app.net.ConcernItem;

public final class ToggleRenderLambda implements kotlin.jvm.functions.Function2 {
    public final int $switch_field;
    public final ConcernItem f$0;
    public final boolean f$1;
    public final boolean f$2;
    public final kotlin.jvm.functions.Function2 f$3;
    public final kotlin.jvm.functions.Function1 f$4;
    public final kotlin.jvm.functions.Function1 f$5;
    public final int f$6;
    public final int f$7;

    public ToggleRenderLambda(ConcernItem importStep, boolean z, boolean z2, kotlin.jvm.functions.Function2 suspendFunction2, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, int i, int i5, int i6) {
        this.$switch_field = i6;
        this.f$0 = importStep;
        this.f$1 = z;
        this.f$2 = z2;
        this.f$3 = suspendFunction2;
        this.f$4 = function1;
        this.f$5 = function12;
        this.f$6 = i;
        this.f$7 = i5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$switch_field;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)obj;
        ((Integer)obj2).getClass();
        ConcernItem importStep = this.f$0;
        boolean z = this.f$2;
        int i5 = this.f$6;
        int i6 = this.f$7;
        switch (i) {
            case 0:
                // f$6 is ORed with 1 before updateChangedFlags, while f$7 is passed unchanged in
                // the last slot. For f$6 = 0 and f$7 = 4, 1 goes to updateChangedFlags and 4 is
                // passed last.
                ConcernComposablesKt.ProgressList(importStep, this.f$1, z, this.f$3, this.f$4, this.f$5, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i5 | 1), i6);
                return kotlin.Unit.INSTANCE;
            default:
                ConcernComposablesKt.ProgressList(importStep, this.f$1, z, this.f$3, this.f$4, this.f$5, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i5 | 1), i6);
                return kotlin.Unit.INSTANCE;
        }
    }
}
