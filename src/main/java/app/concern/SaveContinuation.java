package app.concern;

import app.net.ConcernProgress;

public final class SaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public androidx.compose.runtime.MutableState draft;
   public ConcernProgress repository;
   public androidx.compose.runtime.MutableState state;
   public Object result;
   public int labelBits;

   public SaveContinuation(kotlin.coroutines.Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit, then re-enters deleteProgress with this object and nulls. draft,
      // repository and state must hold what resumption needs.
      this.labelBits |= Integer.MIN_VALUE;
      return ConcernComposablesKt.deleteProgress(null, null, null, null, null, null, this);
   }
}
