package app.concern;

import app.account2.AbstractValueDecoder;

public final class LoadContinuation3 extends a3.c_2 {
   public L.h0_2 stateA;
   public L.h0_2 stateB;
   public Object result;
   public int labelBits;

   public LoadContinuation3(Y2.d_2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit, then re-enters loadStates with this object and nulls. Both states must
      // hold what resumption needs.
      this.labelBits |= Integer.MIN_VALUE;
      return AbstractValueDecoder.loadStates(null, null, this);
   }
}
