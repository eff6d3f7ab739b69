/*
 * Continuation for AccountViewModel.fetchUser: resuming saves the result, sets the top bit of
 * label (0 becomes 0x80000000) and calls fetchUser again on the owning view model with only this
 * object.
 */
package app.concern;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation2 extends ContinuationImpl {
    public AccountViewModel callback;
    public Object result;
    public final AccountViewModel this$0;
    public int label;

    public LoadContinuation2(AccountViewModel accountViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = accountViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchUser(this);
    }
}
