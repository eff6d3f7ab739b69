package app.ask;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.serialization.json.JsonObject;

/**
 * Keeps parseBlocks' saved entry, JSON object, manual flag, last result and step label across
 * suspensions. On resume it calls parseBlocks again with itself so the call continues from the
 * saved step.
 */
public final class ParseBlocksContinuation extends ContinuationImpl {
    public ConsultationModel entry;
    public JsonObject json;
    public boolean manual;
    public Object result;
    public int label;
    public final ConsultationModel this$0;

    public ParseBlocksContinuation(ConsultationModel bookmarkEntry, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = bookmarkEntry;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks a resumed call rather than a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.parseBlocks(null, false, this);
    }
}
