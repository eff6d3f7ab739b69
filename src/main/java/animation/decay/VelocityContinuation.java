package animation.decay;

import a3.c_2;

/**
 * Continuation frame for AnimationRunner.applyVelocity. On resume it stores the outcome, sets the
 * resume flag, and calls applyVelocity(0, this) so the method picks up from the state saved here.
 */
public final class VelocityContinuation extends c_2
{
	public AnimationRunner owner;
	public float velocity;
	public Object result;
	public int state;
	public final AnimationRunner source;

    public VelocityContinuation(AnimationRunner runner, c_2 continuation)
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
        return source.applyVelocity(0.0F, this);
    }

}
