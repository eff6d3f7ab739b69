package app.concern;

import app.account2.AbstractValueDecoder;

public final class LoadContinuation3 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public androidx.compose.runtime.MutableState stateA;
   public androidx.compose.runtime.MutableState stateB;
   public Object result;
   public int labelBits;

   public LoadContinuation3(kotlin.coroutines.Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit, then re-enters loadCredits with this object and nulls. Both states must
      // hold what resumption needs.
      this.labelBits |= Integer.MIN_VALUE;
      return AbstractValueDecoder.loadCredits(null, null, this);
   }
}
