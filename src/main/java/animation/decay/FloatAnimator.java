/*
 * Adapts an l.d_2 spec to FloatAnimatable. animate hands the caller's continuation and the boxed
 * target float to the spec, then converts what the spec returns.
 */
package animation.decay;

public final class FloatAnimator
        implements FloatAnimatable
{
    public static final B.A_2 sharedSpec;
    public final l.d_2 animationSpec;

    static 
    {
        VectorConverter vectorconverter = VectorConverter.e;
        EasingCurves easing = EasingCurves.g;
        B.A_2 defaultInstance = U.n_2.a;
        // Built once when the class loads, from 7, the shared converter and an easing. Instances
        // of this class never read it.
        sharedSpec = new B.A_2(7, vectorconverter, easing);
    }

    public FloatAnimator(l.d_2 animationSpec1)
    {
        animationSpec = animationSpec1;
    }

    public final Object animate(float f, a3.i_2 continuation)
    {
        Object obj = animationSpec.f(continuation, Float.valueOf(f));
        // Returning the suspension marker unchanged lets the caller suspend. Any other result
        // means the spec has finished, and the fixed U2.z_2.a value is returned instead.
        if(obj == Z2.a_2.COROUTINE_SUSPENDED)
            return obj;
        else
            return U2.z_2.a;
    }
}
