/*
 * Draws one of three action buttons. Each has a click handler built from the stored scope, owner,
 * route, extra value and four states, and a label made by ItemLambda from palette and a per-kind
 * number: 8, 11 or 12. Kind 0 holds an AccountViewModel, a String route and a ConcernItem. Kind 1
 * holds a CalendarConverterState, a ProfileSummary and an h3.c_2. Kind 2 holds an
 * AccountViewModel, a ProfileSummary and an L.h0_2. In invoke, the handler is rebuilt only when an
 * input check reports true or M() returns L.l_2.a. Otherwise the object M() returns is reused.
 */
package app.concern;

import app.account.AccountViewModel;
import app.ask.ItemLambda;
import app.books.ui.CalendarConverterState;
import app.login.ScreenLambda;
import app.net.ConcernItem;
import app.net.ProfileSummary;
import app.theme2.InkPalette;
import app.widgets.ButtonComponents;

public final class ScreenContent implements h3.e_2 {
   public final int kind;
   /**
    * owner, route and extra are typed as Object because their types depend on the constructor
    * used. Each invoke branch casts them back to the types that constructor accepted.
    */
   public final Object owner;
   public final x3.d_2 scope;
   public final Object route;
   public final Object extra;
   public final L.h0_2 stateA;
   public final L.h0_2 stateB;
   public final L.h0_2 stateC;
   public final L.h0_2 stateD;
   public final InkPalette palette;

   public ScreenContent(CalendarConverterState owner, x3.d_2 scope, ProfileSummary route, h3.c_2 extra, L.h0_2 stateA, L.h0_2 stateB, L.h0_2 stateC, L.h0_2 stateD, InkPalette palette) {
      this.kind = 1;
      this.owner = owner;
      this.scope = scope;
      this.route = route;
      this.extra = extra;
      this.stateA = stateA;
      this.stateB = stateB;
      this.stateC = stateC;
      this.stateD = stateD;
      this.palette = palette;
   }

   public ScreenContent(x3.d_2 scope, AccountViewModel owner, ProfileSummary route, L.h0_2 stateA, L.h0_2 stateB, L.h0_2 stateC, L.h0_2 stateD, L.h0_2 extra, InkPalette palette) {
      this.kind = 2;
      this.scope = scope;
      this.owner = owner;
      this.route = route;
      this.stateA = stateA;
      this.stateB = stateB;
      this.stateC = stateC;
      this.stateD = stateD;
      this.extra = extra;
      this.palette = palette;
   }

   public ScreenContent(x3.d_2 scope, PageDataSource pageSource, AccountViewModel owner, String route, ConcernItem extra, L.h0_2 stateA, L.h0_2 stateB, L.h0_2 stateC, L.h0_2 stateD, InkPalette palette) {
      this.kind = 0;
      this.scope = scope;
      this.owner = owner;
      this.route = route;
      this.extra = extra;
      this.stateA = stateA;
      this.stateB = stateB;
      this.stateC = stateC;
      this.stateD = stateD;
      this.palette = palette;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch(this.kind) {
      case 0: {
         L.m_2 composer = (L.m_2)p1;
         int changedFlags = ((Number)p2).intValue();
         // Skips recomposition when nothing changed.
         if ((changedFlags & 3) != 2 || !((L.q_2)composer).D()) {
            L.q_2 composerImpl = (L.q_2)composer;
            composerImpl.X(942761866);
            x3.d_2 scope = this.scope;
            // The checks are joined with the non-short-circuit |, so every one runs even after an
            // earlier one returns true. A null is checked in the same place where ScreenLambda
            // also receives null.
            boolean changed = composerImpl.i(scope) | composerImpl.i(null) | composerImpl.i((AccountViewModel)this.owner) | composerImpl.g((String)this.route);
            ConcernItem item = (ConcernItem)this.extra;
            changed |= composerImpl.i(item);
            Object remembered = composerImpl.M();
            // A new ScreenLambda is built and given to h0 only on a reported change or when the
            // L.l_2.a marker comes back. Otherwise the earlier handler, with the states and values
            // it was built from, stays in use.
            if (changed || remembered == L.l_2.a) {
               // The argument order differs from the field order: stateA follows scope, the item
               // comes before owner and route, and stateB to stateD come last.
               remembered = new ScreenLambda(scope, this.stateA, item, null, (AccountViewModel)this.owner, (String)this.route, this.stateB, this.stateC, this.stateD);
               composerImpl.h0(remembered);
            }

            h3.a_2 onClick = (h3.a_2)remembered;
            composerImpl.q(false);
            ButtonComponents.ActionButton(onClick, null, false, T.f_2.b(698833381, new ItemLambda(this.palette, 8), composerImpl), composerImpl, 3072, 6);
         } else {
            ((L.q_2)composer).R();
         }

         return U2.z_2.a;
      }
      case 1: {
         L.m_2 composer = (L.m_2)p1;
         int changedFlags = ((Number)p2).intValue();
         // The body runs unless the low two bits equal 2 and D() is true. For example, 6 gives 6 &
         // 3 = 2 and so depends on D(), while 7 gives 3 and always runs. When the body is skipped,
         // only R() is called and no button is drawn.
         if ((changedFlags & 3) != 2 || !((L.q_2)composer).D()) {
            L.q_2 composerImpl = (L.q_2)composer;
            composerImpl.X(365775844);
            // Kind 1 checks owner and scope with i but checks the summary and extra with g.
            // ScreenLambda2 receives stateA first and extra last.
            boolean changed = composerImpl.i((CalendarConverterState)this.owner);
            x3.d_2 scope = this.scope;
            changed |= composerImpl.i(scope);
            ProfileSummary summary = (ProfileSummary)this.route;
            changed |= composerImpl.g(summary) | composerImpl.g((h3.c_2)this.extra);
            Object remembered = composerImpl.M();
            if (changed || remembered == L.l_2.a) {
               remembered = new ScreenLambda2(this.stateA, (CalendarConverterState)this.owner, scope, this.stateB, this.stateC, summary, this.stateD, (h3.c_2)this.extra);
               composerImpl.h0(remembered);
            }

            h3.a_2 onClick = (h3.a_2)remembered;
            composerImpl.q(false);
            ButtonComponents.ActionButton(onClick, null, false, T.f_2.b(-349421180, new ItemLambda(this.palette, 11), composerImpl), composerImpl, 3072, 6);
         } else {
            ((L.q_2)composer).R();
         }

         return U2.z_2.a;
      }
      default: {
         L.m_2 composer = (L.m_2)p1;
         int changedFlags = ((Number)p2).intValue();
         if ((changedFlags & 3) != 2 || !((L.q_2)composer).D()) {
            L.q_2 composerImpl = (L.q_2)composer;
            composerImpl.X(-574015392);
            x3.d_2 scope = this.scope;
            // Kind 2 checks only scope, owner and the summary. The four states and the extra state
            // are handed to ScreenLambda unchecked, so replacing only those does not rebuild the
            // handler.
            boolean changed = composerImpl.i(scope) | composerImpl.i((AccountViewModel)this.owner);
            ProfileSummary summary = (ProfileSummary)this.route;
            changed |= composerImpl.g(summary);
            Object remembered = composerImpl.M();
            if (changed || remembered == L.l_2.a) {
               remembered = new ScreenLambda(scope, this.stateA, summary, (AccountViewModel)this.owner, this.stateB, this.stateC, this.stateD, (L.h0_2)this.extra);
               composerImpl.h0(remembered);
            }

            h3.a_2 onClick = (h3.a_2)remembered;
            composerImpl.q(false);
            ButtonComponents.ActionButton(onClick, null, false, T.f_2.b(-628205232, new ItemLambda(this.palette, 12), composerImpl), composerImpl, 3072, 6);
         } else {
            ((L.q_2)composer).R();
         }

         return U2.z_2.a;
      }
      }
   }
}
