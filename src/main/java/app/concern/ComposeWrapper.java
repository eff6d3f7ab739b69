/*
 * Adapts one of five screen composables to a two-argument invoke. The constructor fixes which
 * screen is drawn (kind), the content value handed to it and the caller's changed flags. invoke
 * then forwards the composer it receives together with those stored values.
 */
package app.concern;

import app.account2.AbstractValueDecoder;
import app.bazi.ui.BirthChartScreensKt;
import app.chart.ChartConverter;
import app.encoding.ReadingUtils;

public final class ComposeWrapper implements h3.e_2 {
   public final int kind;
   public final h3.a_2 content;
   public final int changed;

   public ComposeWrapper(int changed, int kind, h3.a_2 content) {
      this.kind = kind;
      this.content = content;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int kind = this.kind;
      L.m_2 composer = (L.m_2)first;
      // Kinds 0 to 3 each pick a named screen, and any other value, such as 4, falls to
      // ChartConverterScreen. The second argument is ignored. Every branch ORs 1 into changed
      // before c0, so 4 becomes 5 and 5 stays 5.
      switch(kind) {
      case 0:
         AbstractValueDecoder.LedgerPage(this.content, composer, L.d_2.c0(this.changed | 1));
         return U2.z_2.a;
      case 1:
         AbstractValueDecoder.InboxEntry(this.content, composer, L.d_2.c0(this.changed | 1));
         return U2.z_2.a;
      case 2:
         ReadingUtils.ReadingIntroScreen(this.content, composer, L.d_2.c0(this.changed | 1));
         return U2.z_2.a;
      case 3:
         BirthChartScreensKt.introScreen(this.content, composer, L.d_2.c0(this.changed | 1));
         return U2.z_2.a;
      default:
         ChartConverter.ChartConverterScreen(this.content, composer, L.d_2.c0(this.changed | 1));
         return U2.z_2.a;
      }
   }
}
