package app.concern;

import app.account.AccountViewModel;
import app.net.ConcernsResponse;

public final class UpdateContinuation extends a3.c_2 {
   public L.h0_2 state;
   public AccountViewModel owner;
   public L.b1_2 store;
   public L.h0_2 stateA;
   public L.h0_2 stateB;
   public L.h0_2 stateC;
   public L.h0_2 stateD;
   public L.h0_2 stateE;
   public String text;
   public ConcernsResponse.Parser kind;
   public long timestamp;
   public Object result;
   public int labelBits;

   public UpdateContinuation(Y2.d_2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit, then re-enters updateConcerns with ten nulls and this object. The
      // states, store, text, parser and timestamp needed after resuming live in these fields.
      this.labelBits |= Integer.MIN_VALUE;
      return ConcernComposablesKt.updateConcerns(null, null, null, null, null, null, null, null, null, null, this);
   }
}
