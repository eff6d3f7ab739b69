package app.concern;

import app.net.ConcernItem;

public final class ProcessContinuation extends a3.c_2 {
   public L.h0_2 state;
   public ConcernItem target;
   public Object result;
   public int labelBits;

   public ProcessContinuation(Y2.d_2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.labelBits |= Integer.MIN_VALUE;
      // Sets the sign bit, then re-enters processConcern with this object and nulls. state and
      // target must hold what resumption needs.
      return ConcernComposablesKt.processConcern(null, null, null, this);
   }
}
