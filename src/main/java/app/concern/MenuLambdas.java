/*
 * Fifteen shared ComposableLambdaImpl instances, created at class load. Each pairs a fixed integer
 * key with a ConcernActionButtons or ConfirmDialogAction block, so callers reuse one object per
 * block. Fourteen of them hand a block over directly. buttonContent instead wraps WRAP_UP in a
 * lambda that takes a RowScope, so that block can serve as a button's row content.
 */
package app.concern;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class MenuLambdas {
   public static final ComposableLambdaImpl lambdaA = new ComposableLambdaImpl(533222488, false, ConcernActionButtons.ABANDON);
   public static final ComposableLambdaImpl lambdaB = new ComposableLambdaImpl(1200604378, false, ConcernActionButtons.CONTINUE_EDIT_ALT);
   public static final ComposableLambdaImpl lambdaC = new ComposableLambdaImpl(1122074253, false, ConfirmDialogAction.DiscardProgressPrompt);
   public static final ComposableLambdaImpl lambdaD = new ComposableLambdaImpl(-22086041, false, ConcernActionButtons.cancelDraft);
   public static final ComposableLambdaImpl lambdaE = new ComposableLambdaImpl(-780048870, false, ConfirmDialogAction.DeleteEventPrompt);
   public static final ComposableLambdaImpl lambdaF = new ComposableLambdaImpl(1865517228, false, ConcernActionButtons.cancelSave);
   public static final ComposableLambdaImpl lambdaG = new ComposableLambdaImpl(1045618399, false, ConfirmDialogAction.DeleteProgressPrompt);
   public static final ComposableLambdaImpl lambdaH = new ComposableLambdaImpl(-1147574108, false, ConcernActionButtons.IMPORTANT_EXPERIENCE);
   public static final ComposableLambdaImpl lambdaI = new ComposableLambdaImpl(-520481175, false, ConfirmDialogAction.EditAction);
   public static final ComposableLambdaImpl lambdaJ = new ComposableLambdaImpl(388943150, false, ConfirmDialogAction.KeepFollowingAction);
   public static final ComposableLambdaImpl lambdaK = new ComposableLambdaImpl(-204686382, false, ConfirmDialogAction.FinishAction);
   /**
    * lambdaL hands WRAP_UP over directly, while buttonContent below reaches the same block through
    * a row-scoped call under the next key up, 406388055. The two objects therefore keep distinct
    * keys.
    */
   public static final ComposableLambdaImpl lambdaL = new ComposableLambdaImpl(406388054, false, ConcernActionButtons.WRAP_UP);
   public static final ComposableLambdaImpl lambdaM = new ComposableLambdaImpl(-300208552, false, ConcernActionButtons.cancelEdit);
   public static final ComposableLambdaImpl lambdaN = new ComposableLambdaImpl(-1009498933, false, ConfirmDialogAction.FinishEventPrompt);

   /** The close-concern dialog's confirm label ("收尾"), drawn in the button's row. */
   public static final ComposableLambdaImpl buttonContent = new ComposableLambdaImpl(406388055, false,
         (kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit>) (scope, composer, changed) -> {
            // The call passes the row scope on but always supplies 0 rather than the incoming
            // changed value.
            ConcernActionButtonsKt.invoke(ConcernActionButtons.WRAP_UP, scope, composer, 0);
            return kotlin.Unit.INSTANCE;
         });
}
