package app.ask;

/**
 * Continuation for PresetRepository.savePresets. It keeps the intermediate values across
 * suspension.
 */
public final class SuspendContinuation extends a3.c_2 {
    public PresetRepository handler;
    public String tag;
    public B3.a_2 value;
    public G3.c_2 holder;
    public Object result;
    public int state;
    public final PresetRepository owner;

    public SuspendContinuation(PresetRepository owner, a3.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the highest bit of state and keeps the lower bits. savePresets is then
        // re-entered with a null first argument and this object.
        this.state |= Integer.MIN_VALUE;
        return this.owner.savePresets(null, this);
    }
}
