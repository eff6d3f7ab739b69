/*
 * Resume point for FontResult.loadFamily. invokeSuspend stores the result, ORs 0x80000000 into
 * state (so 1 becomes 0x80000001) and calls loadFamily on the captured source with itself.
 */
package app.font;

import a3.ContinuationImpl;

public final class LoadFontFamilyContinuation extends ContinuationImpl {
    public FontSource font;
    public Object result;
    public int state;
    public final FontResult source;

    public LoadFontFamilyContinuation(FontResult source, ContinuationImpl completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.source.loadFamily(null, this);
    }
}
