/*
 * Resume point for Applier.loadSet. invokeSuspend stores the result, ORs the sign bit into state
 * while keeping its lower bits, and calls loadSet on the captured Applier with three null
 * arguments and itself.
 */
package app.font;

import a3.ContinuationImpl;

public final class LoadFontSetContinuation extends ContinuationImpl {
    public Applier applier;
    public FontTask task;
    public Object result;
    public int state;
    public final Applier source;

    public LoadFontSetContinuation(Applier source, ContinuationImpl completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.source.loadSet(null, null, null, this);
    }
}
