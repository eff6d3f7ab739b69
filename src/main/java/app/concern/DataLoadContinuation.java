package app.concern;

public final class DataLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public androidx.compose.runtime.MutableState stateA;
   public androidx.compose.runtime.MutableState stateB;
   public androidx.compose.runtime.MutableState stateC;
   public androidx.compose.runtime.MutableState stateD;
   public Object result;
   public int labelBits;

   public DataLoadContinuation(kotlin.coroutines.Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit, then re-enters loadProfiles with only this object and nulls. Whatever is
      // needed after resuming must sit in these fields.
      this.labelBits |= Integer.MIN_VALUE;
      return ProfileScreens.loadProfiles(null, null, null, null, this);
   }
}
