package app.ask;

public final class SaveDailyAttentionContinuation extends a3.c_2 {
    public L.h0_2 L$0;
    public app.net.AskThread L$1;
    public L.h0_2 L$2;
    public L.h0_2 L$3;
    public L.h0_2 L$4;
    public L.h0_2 L$5;
    public L.h0_2 L$6;
    public L.h0_2 L$7;
    public L.h0_2 L$8;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE is 0x80000000, so only bit 31 is set and the lower bits of label keep
        // their value.
        this.label |= Integer.MIN_VALUE;
        // This object is passed last and every other argument is null.
        return BookAttentionActions.saveDailyAttention(null, null, null, null, null, null, null, null, null, null, null, this);
    }

    public SaveDailyAttentionContinuation(Y2.d_2 delegate) {
        super(delegate);
    }
}
