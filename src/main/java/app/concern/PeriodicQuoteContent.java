/*
 * Binds the arguments of one of three composable calls at construction and replays them when
 * invoked. Kind 0 draws ActionRow and kind 1 draws IndicatorRow, both from AbstractValueDecoder.
 * Kind 2 calls renderQuoteText. Each constructor fixes kind and decides what the loosely typed
 * fields hold. invoke casts those fields back by kind and passes them on with the composer it
 * receives.
 */
package app.concern;

import app.account2.AbstractValueDecoder;
import app.theme2.TextStyle;
import com.welnorio.app.books.PeriodicQuoteSpot;
import com.welnorio.app.books.PeriodicQuoteViewsKt;

public final class PeriodicQuoteContent implements h3.e_2 {
   public final int kind;
   /**
    * states holds a PeriodicQuoteSpot for kind 2 and a String otherwise. second holds a TextStyle
    * or a String, and content holds an X.q_2, an IndicatorStyle or an h3.a_2. Each cast in invoke
    * relies on the kind set alongside them.
    */
   public final Object states;
   public final Object second;
   public final long duration;
   public final boolean flag;
   public final Object content;
   public final int changedFlags;
   public final int defaultFlags;

   public PeriodicQuoteContent(PeriodicQuoteSpot states, TextStyle second, long duration, boolean flag, X.q_2 content, int changedFlags, int defaultFlags) {
      this.kind = 2;
      this.states = states;
      this.second = second;
      this.duration = duration;
      this.flag = flag;
      this.content = content;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   /**
    * The two String constructors differ only in their content type and argument order. That
    * difference is what sets kind to 1 for an IndicatorStyle and to 0 for an h3.a_2.
    */
   public PeriodicQuoteContent(String states, String second, IndicatorStyle content, boolean flag, long duration, int changedFlags, int defaultFlags) {
      this.kind = 1;
      this.states = states;
      this.second = second;
      this.content = content;
      this.flag = flag;
      this.duration = duration;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   public PeriodicQuoteContent(String states, String second, boolean flag, long duration, h3.a_2 content, int changedFlags, int defaultFlags) {
      this.kind = 0;
      this.states = states;
      this.second = second;
      this.flag = flag;
      this.duration = duration;
      this.content = content;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch(this.kind) {
      case 0: {
         L.m_2 composer = (L.m_2)p1;
         // Kinds 0 and 1 ignore p2. They OR 1 into changedFlags before c0, so 6 becomes 7.
         // defaultFlags is passed through unchanged.
         int changed = L.d_2.c0(this.changedFlags | 1);
         AbstractValueDecoder.ActionRow((String)this.states, (String)this.second, this.flag, this.duration, (h3.a_2)this.content, composer, changed, this.defaultFlags);
         return U2.z_2.a;
      }
      case 1: {
         L.m_2 composer = (L.m_2)p1;
         int changed = L.d_2.c0(this.changedFlags | 1);
         AbstractValueDecoder.IndicatorRow((String)this.states, (String)this.second, (IndicatorStyle)this.content, this.flag, this.duration, composer, changed, this.defaultFlags);
         return U2.z_2.a;
      }
      // Kind 2 forwards changedFlags and defaultFlags as ordinary arguments. It uses p2 as the
      // separate changed value, so p2 must be a non-null Integer or the cast and unboxing fail. It
      // returns whatever renderQuoteText returns rather than U2.z_2.a.
      default: {
         L.m_2 composer = (L.m_2)p1;
         int changed = (Integer)p2;
         return PeriodicQuoteViewsKt.renderQuoteText((PeriodicQuoteSpot)this.states, (TextStyle)this.second, this.duration, this.flag, (X.q_2)this.content, this.changedFlags, this.defaultFlags, composer, changed);
      }
      }
   }
}
