/*
 * Draws ProfileEventsScreen with a stored view model, string, action, list and
 * MemoryUnderstanding, using the composer the caller provides. The variant chosen at construction
 * does not change the call: all three branches, including the default for any int other than 0 and
 * 1, pass the same arguments.
 */
package app.concern;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.account.AccountViewModel;
import java.util.List;

public final class TitleRenderLambda implements Function2 {
    public final int $switch_field;
    public final AccountViewModel f$0;
    public final String f$1;
    public final Function0 f$2;
    public final List f$3;
    public final MemoryUnderstanding f$4;
    public final int f$5;

    public TitleRenderLambda(AccountViewModel eventViewModel, String str, Function0 noArgAction, List list, MemoryUnderstanding memoryUnderstanding, int i, int i5) {
        this.$switch_field = i5;
        this.f$0 = eventViewModel;
        this.f$1 = str;
        this.f$2 = noArgAction;
        this.f$3 = list;
        this.f$4 = memoryUnderstanding;
        this.f$5 = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$switch_field;
        Composer composer = (Composer)obj;
        ((Integer)obj2).intValue();
        List list = this.f$3;
        Function0 noArgAction = this.f$2;
        String str = this.f$1;
        AccountViewModel eventViewModel = this.f$0;
        int i5 = this.f$5;
        switch (i) {
            case 0:
                // f$5 is ORed with 1 before updateChangedFlags; a stored 0 is passed as 1, and a
                // stored 1 stays 1.
                ProfileEventScreensKt.ProfileEventsScreen(eventViewModel, str, noArgAction, list, this.f$4, composer, RecomposeScopeImplKt.updateChangedFlags(i5 | 1));
                return Unit.INSTANCE;
            case 1:
                ProfileEventScreensKt.ProfileEventsScreen(eventViewModel, str, noArgAction, list, this.f$4, composer, RecomposeScopeImplKt.updateChangedFlags(i5 | 1));
                return Unit.INSTANCE;
            default:
                ProfileEventScreensKt.ProfileEventsScreen(eventViewModel, str, noArgAction, list, this.f$4, composer, RecomposeScopeImplKt.updateChangedFlags(i5 | 1));
                return Unit.INSTANCE;
        }
    }
}
