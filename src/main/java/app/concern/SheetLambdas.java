/*
 * Seven shared ComposableLambdaImpl instances, built once at class load, each under its own fixed
 * key. lambdaA, lambdaB, lambdaD and lambdaF wrap ConcernActionButtons blocks. lambdaC, lambdaE
 * and lambdaG wrap ConfirmDialogAction blocks. Callers reuse these objects rather than creating
 * lambdas per composition.
 */
package app.concern;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SheetLambdas {
   public static final ComposableLambdaImpl lambdaA = new ComposableLambdaImpl(-903407413, false, ConcernActionButtons.DELETE);
   public static final ComposableLambdaImpl lambdaB = new ComposableLambdaImpl(1396257161, false, ConcernActionButtons.cancelLeave);
   public static final ComposableLambdaImpl lambdaC = new ComposableLambdaImpl(-2038785098, false, ConfirmDialogAction.RemoveEventConfirm);
   public static final ComposableLambdaImpl lambdaD = new ComposableLambdaImpl(-1229245383, false, ConcernActionButtons.KNOW_IT);
   public static final ComposableLambdaImpl lambdaE = new ComposableLambdaImpl(-1681512466, false, ConfirmDialogAction.GenerateCommandPrompt);
   public static final ComposableLambdaImpl lambdaF = new ComposableLambdaImpl(-690135834, false, ConcernActionButtons.cancelUpload);
   public static final ComposableLambdaImpl lambdaG = new ComposableLambdaImpl(-290115623, false, ConfirmDialogAction.RemoveEventPrompt);
}
