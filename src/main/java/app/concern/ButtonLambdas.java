package app.concern;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Built once at class load and shared. Each field carries a distinct key; its block draws the
 * label (a text button's row content) or the dialog text.
 */
public abstract class ButtonLambdas {
   public static final ComposableLambdaImpl lambdaA = new ComposableLambdaImpl(1465236791, false,
         (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
            ConcernActionButtonsKt.invoke(ConcernActionButtons.CONTINUE_EDITING, scope, composer, 0);
            return Unit.INSTANCE;
         });
   public static final ComposableLambdaImpl lambdaB = new ComposableLambdaImpl(-987769302, false,
         (Function2<Composer, Integer, Unit>) (composer, changed) -> {
            ConfirmDialogAction.DiscardUnsavedPrompt.invoke(composer, 0);
            return Unit.INSTANCE;
         });
   public static final ComposableLambdaImpl lambdaC = new ComposableLambdaImpl(-285834709, false,
         (Function2<Composer, Integer, Unit>) (composer, changed) -> {
            ConfirmDialogAction.LeaveUnsavedNotice.invoke(composer, 0);
            return Unit.INSTANCE;
         });
}
