package app.concern;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for sendBindCode; result2 keeps a String across the suspension, and the sign bit on
 * label marks a resume.
 */
public final class SearchContinuation extends ContinuationImpl {
    public AccountViewModel callback;
    public Object result;
    public String result2;
    public final AccountViewModel this$0;
    public int label;

    public SearchContinuation(AccountViewModel accountViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = accountViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendBindCode(this);
    }
}
