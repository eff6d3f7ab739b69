/*
 * Continuation frame for AnimationRunner.animateStep. Each resume stores the outcome, flags the
 * state, and calls animateStep again with this frame, so that method can go on from the state it
 * saved here.
 */
package animation.decay;

import a3.c_2;

public final class AnimateStepContinuation extends c_2
{
	public AnimationRunner owner;
	public Object result;
	public int state;
	public final AnimationRunner source;

    public AnimateStepContinuation(AnimationRunner runner, c_2 continuation)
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
        return source.animateStep(this);
    }
}
