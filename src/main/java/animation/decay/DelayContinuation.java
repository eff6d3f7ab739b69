/*
 * Continuation frame for AnimationRunner.delay. On resume it keeps the outcome and calls delay(0,
 * this), so the delay method continues from the state recorded in this frame.
 */
package animation.decay;

import a3.c_2;

public final class DelayContinuation extends c_2
{
    public Object result;
    public int state;
    public final AnimationRunner source;
    
    public DelayContinuation(AnimationRunner runner, c_2 continuation)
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
        return source.delay(0L, this);
    }
}
