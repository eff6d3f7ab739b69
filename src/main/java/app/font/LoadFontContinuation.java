/*
 * Resume point for a suspended FontLoader.load call. invokeSuspend keeps the result, ORs the sign
 * bit into state while keeping the lower bits, and calls load on the captured source again,
 * passing itself.
 */
package app.font;

import a3.ContinuationImpl;
import e2.FontLoader;

public final class LoadFontContinuation extends ContinuationImpl {
    public FontLoader family;
    public FontSource font;
    public Object result;
    public int state;
    public final FontLoader source;

    public LoadFontContinuation(FontLoader source, ContinuationImpl completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.source.load(null, this);
    }
}
