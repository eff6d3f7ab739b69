package app.concern;

public final class FetchContinuation extends a3.c_2 {
    public L.h0_2 state;
    public int label;
    public Object result;

    public FetchContinuation(Y2.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // The result is stored before the call because k0 receives this continuation, not the
        // value.
        this.result = value;
        // marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        return j3.a_2.k0(null, this);
    }
}
