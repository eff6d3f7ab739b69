/*
 * Restart callback that redraws ConcernScreen from the stored view model, save action,
 * StateHolder, title and flags. invoke casts its first argument to the composer, unboxes and drops
 * the second, then makes the same call whatever the class id.
 */
package app.concern;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import app.account.AccountViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final int $r8$classId;
    public final int $$changed;
    public final int $$default;
    /**
     * $onDismiss holds the StateHolder, $onSave holds the Function0 and $state holds the
     * AccountViewModel.
     */
    public final StateHolder $onDismiss;
    public final Function0 $onSave;
    public final AccountViewModel $state;
    public final String $title;

    /**
     * The final int sets the class id; the two ints before it are $$changed and $$default, in that
     * order.
     */
    public ScreenLambda(AccountViewModel readingViewModel, Function0 noArgAction, PageDataSource pageDataSource, StateHolder stateHolder, String str, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.$state = readingViewModel;
        this.$onSave = noArgAction;
        this.$onDismiss = stateHolder;
        this.$title = str;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Ids 0, 1 and every other value run identical branches, so changing one branch on its own
        // makes instances with that id behave differently from the rest.
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                AccountViewModel readingViewModel = this.$state;
                Function0 noArgAction = this.$onSave;
                StateHolder stateHolder = this.$onDismiss;
                String str = this.$title;
                // ConcernScreen always gets null in its third position, and $$changed with bit 0
                // set through updateChangedFlags, so 2 goes in as 3; $$default passes unchanged.
                ConcernComposablesKt.ConcernScreen(readingViewModel, noArgAction, null, stateHolder, str, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                AccountViewModel readingViewModel2 = this.$state;
                Function0 noArgAction2 = this.$onSave;
                StateHolder stateHolder2 = this.$onDismiss;
                String str2 = this.$title;
                ConcernComposablesKt.ConcernScreen(readingViewModel2, noArgAction2, null, stateHolder2, str2, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                AccountViewModel readingViewModel3 = this.$state;
                Function0 noArgAction3 = this.$onSave;
                StateHolder stateHolder3 = this.$onDismiss;
                String str3 = this.$title;
                ConcernComposablesKt.ConcernScreen(readingViewModel3, noArgAction3, null, stateHolder3, str3, composer3, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
