/*
 * Function2 that redraws the daily reading prompt card from a composer and an int. Both branches
 * call DailyReadingPromptCard with the captured prompt and flags derived from changed, so the
 * variant value does not change the result.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.net.DailyDayPrompt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionLambda
  implements Function2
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
    Composer composer = (Composer)composerObject;
    ((Integer)changedObject).intValue();
    switch (variant) {
    case 0:
      {
        // The low bit is forced on before updateChangedFlags normalises the captured flags for the
        // call.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        DaySectionPartsKt.DailyReadingPromptCard(prompt, composer, flags);
        return Unit.INSTANCE;
      }
    default:
      {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        DaySectionPartsKt.DailyReadingPromptCard(prompt, composer, flags);
        return Unit.INSTANCE;
      }
    }
  }
}
