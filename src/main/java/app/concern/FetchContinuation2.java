package app.concern;

import app.account.AccountViewModel;

public final class FetchContinuation2 extends a3.c_2 {
   public AccountViewModel owner;
   public L.h0_2 stateA;
   public L.h0_2 stateB;
   public L.h0_2 stateC;
   public L.h0_2 stateD;
   public Object result;
   public int labelBits;

   public FetchContinuation2(Y2.d_2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit, then re-enters fetchData with this object and seven nulls. State needed
      // after resuming must live in these fields.
      this.labelBits |= Integer.MIN_VALUE;
      return ProfileScreens.fetchData(null, null, null, null, null, null, null, this);
   }
}
