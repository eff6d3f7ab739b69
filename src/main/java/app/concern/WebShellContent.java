/*
 * Binds the arguments of one of two composable calls at construction and replays them when invoked
 * with a composer. Kind 0 draws AbstractValueDecoder.SelectorField from an ArrayList, an Enum and
 * an h3.c_2. Kind 1 calls WebShellKt.renderWebReadingShell with a String payload, an h3.a_2
 * handler and an h3.f_2. The constructor used sets kind, and invoke casts the shared fields back
 * according to it.
 */
package app.concern;

import app.account2.AbstractValueDecoder;
import com.welnorio.app.books.WebShellKt;

import java.io.Serializable;
import java.util.ArrayList;

public final class WebShellContent implements h3.e_2 {
   public final int kind;
   public final String title;
   public final String label;
   public final String text;
   /**
    * payload and handler are loosely typed because kind 0 stores an ArrayList and an Enum in them,
    * while kind 1 stores a String and an h3.a_2.
    */
   public final Serializable payload;
   public final Object handler;
   public final U2.e_2 content;
   public final int changed;
   public final int defaults;

   public WebShellContent(String title, String label, String text, String payload, h3.a_2 handler, h3.f_2 content, int changed, int defaults) {
      this.kind = 1;
      this.title = title;
      this.label = label;
      this.text = text;
      this.payload = payload;
      this.handler = handler;
      this.content = content;
      this.changed = changed;
      this.defaults = defaults;
   }

   public WebShellContent(String title, String label, ArrayList payload, Enum handler, String text, h3.c_2 content, int changed, int defaults) {
      this.kind = 0;
      this.title = title;
      this.label = label;
      this.payload = payload;
      this.handler = handler;
      this.text = text;
      this.content = content;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch(this.kind) {
      case 0: {
         L.m_2 composer = (L.m_2)p1;
         // Kind 0 ignores p2. It ORs 1 into changed before c0, so 0 becomes 1, and passes defaults
         // unchanged.
         int changedFlags = L.d_2.c0(this.changed | 1);
         AbstractValueDecoder.SelectorField(this.title, this.label, (ArrayList)this.payload, (Enum)this.handler, this.text, (h3.c_2)this.content, composer, changedFlags, this.defaults);
         return U2.z_2.a;
      }
      default: {
         L.m_2 composer = (L.m_2)p1;
         // The other kind forwards changed and defaults as plain arguments and uses p2 as the
         // separate flags, so p2 must be a non-null Integer. It returns the call's own result
         // instead of U2.z_2.a.
         int changedFlags = (Integer)p2;
         return WebShellKt.renderWebReadingShell(this.title, this.label, this.text, (String)this.payload, (h3.a_2)this.handler, (h3.f_2)this.content, this.changed, this.defaults, composer, changedFlags);
      }
      }
   }
}
