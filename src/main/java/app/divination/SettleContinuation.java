/*
 * Continuation frame for PresetRepository.loadPresets, with fields for a preset key, a
 * ThemeComponent, the latest result and a label kept across resumptions.
 */
package app.divination;

import app.theme.ThemeComponent;

public final class SettleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String presetKey;
    public ThemeComponent serializer;
    public Object result;
    public int label;
    public final PresetRepository owner;

    public SettleContinuation(PresetRepository presetRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = presetRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the result, sets label's sign bit, then re-enters loadPresets with a null first
        // argument and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPresets(null, this);
    }
}
