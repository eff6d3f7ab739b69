package app.ask;

import app.system.StatusBarEffects;

public final class ToggleLambda
  implements h3.e_2
{
  public final int variant;
  public final boolean check;
  public final int changed;

  public ToggleLambda(int changed, int variant, boolean check)
  {
    this.variant = variant;
    this.check = check;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    int variant = this.variant;
    L.m_2 composer = (L.m_2)composerObject;
    ((Integer)changedObject).intValue();
    // Variant 0 drives the reading indicator. Variant 1 and any other value update the status bar
    // style.
    switch (variant) {
    case 0:
      {
        int flags = L.d_2.c0(changed | 1);
        DailyReadingScreens.toggleIndicator(check, composer, flags);
        return U2.z_2.a;
      }
    case 1:
      {
        int flags = L.d_2.c0(changed | 1);
        StatusBarEffects.updateStatusBarStyle(check, composer, flags);
        return U2.z_2.a;
      }
    default:
      {
        int flags = L.d_2.c0(changed | 1);
        StatusBarEffects.updateStatusBarStyle(check, composer, flags);
        return U2.z_2.a;
      }
    }
  }
}
