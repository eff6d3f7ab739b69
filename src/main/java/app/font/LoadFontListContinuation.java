/*
 * Resume point for FontResult.loadList. invokeSuspend stores the result, ORs 0x80000000 into state
 * (so 2 becomes 0x80000002) and re-enters loadList on the captured FontResult with itself as the
 * only argument.
 */
package app.font;

import a3.ContinuationImpl;

import java.util.List;

public final class LoadFontListContinuation extends ContinuationImpl {
    public FontResult fontResult;
    public List fonts;
    public FontSource font;
    public int index;
    public int size;
    public Object result;
    public int state;
    public final FontResult source;

    public LoadFontListContinuation(FontResult source, ContinuationImpl completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.source.loadList(this);
    }
}
