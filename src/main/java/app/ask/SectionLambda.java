package app.ask;

import app.net.DailyDayPrompt;

public final class SectionLambda
  implements h3.e_2
{
  public final int variant;
  public final DailyDayPrompt prompt;
  public final int changed;

  public SectionLambda(DailyDayPrompt prompt, int changed, int variant)
  {
    this.variant = variant;
    this.prompt = prompt;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    int variant = this.variant;
    L.m_2 composer = (L.m_2)composerObject;
    ((Integer)changedObject).intValue();
    // Both branches are the same, so any variant renders the original-text card with the stored
    // changed value or-ed with 1.
    switch (variant) {
    case 0:
      {
        int flags = L.d_2.c0(changed | 1);
        DailyReadingScreens.showOriginalTextCard(prompt, composer, flags);
        return U2.z_2.a;
      }
    default:
      {
        int flags = L.d_2.c0(changed | 1);
        DailyReadingScreens.showOriginalTextCard(prompt, composer, flags);
        return U2.z_2.a;
      }
    }
  }
}
