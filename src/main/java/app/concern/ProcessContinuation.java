package app.concern;

import app.net.ConcernItem;

public final class ProcessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public androidx.compose.runtime.MutableState state;
   public ConcernItem target;
   public Object result;
   public int labelBits;

   public ProcessContinuation(kotlin.coroutines.Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.labelBits |= Integer.MIN_VALUE;
      // Sets the sign bit, then re-enters withPendingConcern with this object and nulls. state and
      // target must hold what resumption needs.
      return ConcernComposablesKt.withPendingConcern(null, null, null, this);
   }
}
