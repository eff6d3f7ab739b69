/*
 * A no-argument action bound to one state. Its kind, fixed at construction, selects what gets
 * written: Hexagram.NONE, one specific Hexagram constant, true, false or null. Several kinds write
 * the same value; for example, 15 to 22, 24, 25 and 28 all write null. The value written therefore
 * depends only on the number the caller chooses. Every kind above 28 flips the current boolean
 * instead of writing a constant.
 */
package app.concern;

import app.share.ShareHelpers;

public final class SetStateAction implements h3.a_2 {
   public final int kind;
   public final L.h0_2 state;

   public SetStateAction(L.h0_2 state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         // Kinds 0 and 2 both write Hexagram.NONE.
         this.state.setValue(Hexagram.NONE);
         return U2.z_2.a;
      case 1:
         // Kinds 1, 5 and 27 write true, and kinds 3, 4, 23 and 26 write false.
         this.state.setValue(Boolean.TRUE);
         return U2.z_2.a;
      case 2:
         this.state.setValue(Hexagram.NONE);
         return U2.z_2.a;
      case 3:
         this.state.setValue(Boolean.FALSE);
         return U2.z_2.a;
      case 4:
         this.state.setValue(Boolean.FALSE);
         return U2.z_2.a;
      case 5:
         this.state.setValue(Boolean.TRUE);
         return U2.z_2.a;
      case 6:
         // Kinds 6 to 14 each write a different Hexagram constant, one constant per kind.
         this.state.setValue(Hexagram.NOTIFICATIONS);
         return U2.z_2.a;
      case 7:
         this.state.setValue(Hexagram.LEDGER);
         return U2.z_2.a;
      case 8:
         this.state.setValue(Hexagram.CHANGE_EMAIL);
         return U2.z_2.a;
      case 9:
         this.state.setValue(Hexagram.CHANGE_PASSWORD);
         return U2.z_2.a;
      case 10:
         this.state.setValue(Hexagram.CONCERNS);
         return U2.z_2.a;
      case 11:
         this.state.setValue(Hexagram.READER_GUIDE);
         return U2.z_2.a;
      case 12:
         this.state.setValue(Hexagram.METHODOLOGY);
         return U2.z_2.a;
      case 13:
         this.state.setValue(Hexagram.AI_DATA);
         return U2.z_2.a;
      case 14:
         this.state.setValue(Hexagram.DELETE_ACCOUNT);
         return U2.z_2.a;
      case 15:
         this.state.setValue((Object)null);
         return U2.z_2.a;
      case 16:
         this.state.setValue((Object)null);
         return U2.z_2.a;
      case 17:
         this.state.setValue((Object)null);
         return U2.z_2.a;
      case 18:
         this.state.setValue((Object)null);
         return U2.z_2.a;
      case 19:
         this.state.setValue((Object)null);
         return U2.z_2.a;
      case 20:
         this.state.setValue((Object)null);
         return U2.z_2.a;
      case 21:
         this.state.setValue((Object)null);
         return U2.z_2.a;
      case 22:
         this.state.setValue((Object)null);
         return U2.z_2.a;
      case 23:
         this.state.setValue(Boolean.FALSE);
         return U2.z_2.a;
      case 24:
         this.state.setValue((Object)null);
         return U2.z_2.a;
      case 25:
         this.state.setValue((Object)null);
         return U2.z_2.a;
      case 26:
         this.state.setValue(Boolean.FALSE);
         return U2.z_2.a;
      case 27:
         this.state.setValue(Boolean.TRUE);
         return U2.z_2.a;
      case 28:
         this.state.setValue((Object)null);
         return U2.z_2.a;
      // Kind 29 and every higher value land here. The value is read through
      // ShareHelpers.isStateTrue and XORed with true, so a state reading true is set to false and
      // any other state is set to true.
      default:
         // Toggles the boolean held by the state.
         L.h0_2 state = this.state;
         state.setValue(ShareHelpers.isStateTrue(state) ^ true);
         return U2.z_2.a;
      }
   }
}
