/*
 * Two shared composable lambdas, built once at class load under fixed keys, wrapping the
 * ConfirmDialogAction blocks DeleteAccountConfirm and ImmediateEffectWarning.
 */
package app.concern;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class DialogLambdas {
   public static final ComposableLambdaImpl lambdaA = new ComposableLambdaImpl(-433303819, false, ConfirmDialogAction.DeleteAccountConfirm);
   public static final ComposableLambdaImpl lambdaB = new ComposableLambdaImpl(-1327238730, false, ConfirmDialogAction.ImmediateEffectWarning);
}
