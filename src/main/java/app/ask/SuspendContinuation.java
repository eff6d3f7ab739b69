/*
 * Continuation object for PresetRepository.savePresets. Its fields hold the suspended call's saved
 * locals and label. On resume it stores the result, sets the sign bit of state, which is the
 * Kotlin coroutine convention for marking a resumed call, and calls savePresets again with itself.
 */
package app.ask;

import app.divination.PresetRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

public final class SuspendContinuation extends ContinuationImpl {
    public PresetRepository handler;
    public String tag;
    public KSerializer value;
    public Json holder;
    public Object result;
    public int state;
    public final PresetRepository owner;

    public SuspendContinuation(PresetRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.savePresets(null, this);
    }
}
