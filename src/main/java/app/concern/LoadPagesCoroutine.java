package app.concern;

import app.account.AccountViewModel;

public final class LoadPagesCoroutine extends a3.i_2 implements h3.e_2 {
    public final L.h0_2 $state;
    public Object result;
    public final AccountViewModel this$0;

    public LoadPagesCoroutine(AccountViewModel viewModel, L.h0_2 state, Y2.d_2 completion) {
        super(2, completion);
        this.this$0 = viewModel;
        this.$state = state;
    }

    @Override
    public final Y2.d_2 create(Object value, Y2.d_2 completion) {
        LoadPagesCoroutine coroutine = new LoadPagesCoroutine(this.this$0, this.$state, completion);
        coroutine.result = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create() stores the scope in result and invokeSuspend reads it back, so invoke must go
        // through create first.
        return ((LoadPagesCoroutine)this.create((s3.v_2)scope, (Y2.d_2)completion)).invokeSuspend(U2.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Z2.a_2 suspended = Z2.a_2.COROUTINE_SUSPENDED;
        j3.a_2.P0(value);
        s3.v_2 scope = (s3.v_2)this.result;
        // starts three child jobs in the scope of this coroutine
        s3.w_2.s(scope, null, 0, new SetLoadingContinuation(this.this$0, null), 3);
        s3.w_2.s(scope, null, 0, new SyncContinuation2(this.this$0, null), 3);
        // Only the third launch's return value is passed back. The first two run alongside it and
        // nothing here waits for them.
        return s3.w_2.s(scope, null, 0, new LoadIntValueCoroutine(this.$state, null), 3);
    }
}
