package app.concern;

public final class LoadContinuation extends a3.c_2 {
    public int label;
    public Object result;

    public LoadContinuation(Y2.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        // Only the continuation is handed on, so result must already hold the value.
        return j3.a_2.m0(this);
    }
}
