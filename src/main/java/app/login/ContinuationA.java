/*
 * Resumption state for GoogleAuthHelper.requestGoogleIdToken. On resume it stores the delivered
 * value in result, marks label, and calls that method again with itself as the continuation.
 */
package app.login;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationA extends ContinuationImpl {
    public final GoogleAuthHelper owner;
    public Object result;
    public int label;
    public ContinuationA(GoogleAuthHelper googleAuthHelper, ContinuationImpl completion) {
        super(completion);
        this.owner = googleAuthHelper;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null on re-entry. The method is handed this object, whose
        // result and label fields were just updated.
        return this.owner.requestGoogleIdToken(null, null, this);
    }
}
