package app.concern;

import app.net.ConcernProgress;

public final class SaveContinuation extends a3.c_2 {
   public L.h0_2 draft;
   public ConcernProgress repository;
   public L.h0_2 state;
   public Object result;
   public int labelBits;

   public SaveContinuation(Y2.d_2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit, then re-enters saveProgress with this object and nulls. draft,
      // repository and state must hold what resumption needs.
      this.labelBits |= Integer.MIN_VALUE;
      return ConcernComposablesKt.saveProgress(null, null, null, null, null, null, this);
   }
}
