/*
 * A no-argument action that writes a value into state and then hands a new block to s3.w_2.s
 * together with scope. Kind 0 writes Hexagram.NONE and builds StoreCountContinuation from
 * resultState. Any other kind writes true and builds SavingResetCoroutine from both states.
 */
package app.concern;

public final class LaunchAction2 implements h3.a_2 {
   public final int kind;
   public final x3.d_2 scope;
   public final L.h0_2 state;
   public final L.h0_2 resultState;

   public LaunchAction2(x3.d_2 scope, L.h0_2 state, L.h0_2 resultState, int kind) {
      this.kind = kind;
      this.scope = scope;
      this.state = state;
      this.resultState = resultState;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0: {
         this.state.setValue(Hexagram.NONE);
         StoreCountContinuation block = new StoreCountContinuation(this.resultState, null);
         s3.w_2.s(this.scope, null, 0, block, 3);
         return U2.z_2.a;
      }
      default: {
         // The write to state happens before the block is built and passed on, and the same state
         // object is also handed to the block.
         L.h0_2 state = this.state;
         state.setValue(Boolean.TRUE);
         SavingResetCoroutine block = new SavingResetCoroutine(this.resultState, state, null);
         s3.w_2.s(this.scope, null, 0, block, 3);
         return U2.z_2.a;
      }
      }
   }
}
