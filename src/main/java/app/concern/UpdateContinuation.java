package app.concern;

import app.account.AccountViewModel;
import app.net.ConcernsResponse;

public final class UpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public androidx.compose.runtime.MutableState state;
   public AccountViewModel owner;
   public androidx.compose.runtime.State store;
   public androidx.compose.runtime.MutableState stateA;
   public androidx.compose.runtime.MutableState stateB;
   public androidx.compose.runtime.MutableState stateC;
   public androidx.compose.runtime.MutableState stateD;
   public androidx.compose.runtime.MutableState stateE;
   public String text;
   public ConcernsResponse.Companion kind;
   public long timestamp;
   public Object result;
   public int labelBits;

   public UpdateContinuation(kotlin.coroutines.Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit, then re-enters loadConcerns with ten nulls and this object. The
      // states, store, text, parser and timestamp needed after resuming live in these fields.
      this.labelBits |= Integer.MIN_VALUE;
      return ConcernComposablesKt.loadConcerns(null, null, null, null, null, null, null, null, null, null, this);
   }
}
