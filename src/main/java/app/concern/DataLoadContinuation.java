package app.concern;

public final class DataLoadContinuation extends a3.c_2 {
   public L.h0_2 stateA;
   public L.h0_2 stateB;
   public L.h0_2 stateC;
   public L.h0_2 stateD;
   public Object result;
   public int labelBits;

   public DataLoadContinuation(Y2.d_2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit, then re-enters loadData with only this object and nulls. Whatever is
      // needed after resuming must sit in these fields.
      this.labelBits |= Integer.MIN_VALUE;
      return ProfileScreens.loadData(null, null, null, null, this);
   }
}
