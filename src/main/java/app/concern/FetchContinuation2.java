package app.concern;

import app.account.AccountViewModel;

public final class FetchContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public AccountViewModel owner;
   public androidx.compose.runtime.MutableState stateA;
   public androidx.compose.runtime.MutableState stateB;
   public androidx.compose.runtime.MutableState stateC;
   public androidx.compose.runtime.MutableState stateD;
   public Object result;
   public int labelBits;

   public FetchContinuation2(kotlin.coroutines.Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit, then re-enters saveProfile with this object and seven nulls. State needed
      // after resuming must live in these fields.
      this.labelBits |= Integer.MIN_VALUE;
      return ProfileScreens.saveProfile(null, null, null, null, null, null, null, this);
   }
}
