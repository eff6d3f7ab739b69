/*
 * Continuation frame for AnimationRunner.animateStop. On resume it records the outcome, flags the
 * state, and passes itself back to animateStop, which reads result and state to decide where to
 * continue.
 */
package animation.decay;

import a3.c_2;

public final class AnimateStopContinuation extends c_2
{
    public AnimateStopContinuation(AnimationRunner runner, c_2 continuation)
    {
        super(continuation);
        source = runner;
    }

    @Override
    public final Object invokeSuspend(Object outcome)
    {
        result = outcome;
        // Flag a resumed call for the state machine.
        state |= 0x80000000;
        return source.animateStop(this);
    }

    public AnimationRunner owner;
    public Object result;
    public int state;
    public final AnimationRunner source;
}
