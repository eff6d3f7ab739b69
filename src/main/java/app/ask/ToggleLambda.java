/*
 * Function2 that re-invokes one of two composables with a captured boolean. Variant 0 draws the
 * toggle indicator, and every other variant updates the status bar style. Both receive flags
 * derived from the captured changed value.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.system.StatusBarEffects;

public final class ToggleLambda
  implements Function2
{
  public final int variant;
  public final boolean check;
  public final int changed;

  /**
   * The parameter order (changed, variant, check) differs from the field order, so callers must
   * pass the arguments in this order.
   */
  public ToggleLambda(int changed, int variant, boolean check)
  {
    this.variant = variant;
    this.check = check;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    int variant = this.variant;
    Composer composer = (Composer)composerObject;
    ((Integer)changedObject).intValue();
    switch (variant) {
    case 0:
      {
        // The low bit is forced on, then updateChangedFlags adjusts the captured flags before they
        // are handed on.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        DailyReadingScreens.toggleIndicator(check, composer, flags);
        return Unit.INSTANCE;
      }
    case 1:
      {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        StatusBarEffects.updateStatusBarStyle(check, composer, flags);
        return Unit.INSTANCE;
      }
    default:
      {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        StatusBarEffects.updateStatusBarStyle(check, composer, flags);
        return Unit.INSTANCE;
      }
    }
  }
}
