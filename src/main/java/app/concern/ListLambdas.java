/*
 * Four shared composable lambdas, built once at class load under fixed keys. Two wrap the
 * ConcernActionButtons blocks LOGOUT and cancelRetry, and two wrap the ConfirmDialogAction blocks
 * LogoutPrompt and SavedDataNotice.
 */
package app.concern;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ListLambdas {
   public static final ComposableLambdaImpl lambdaA = new ComposableLambdaImpl(1990592670, false, ConcernActionButtons.LOGOUT);
   public static final ComposableLambdaImpl lambdaB = new ComposableLambdaImpl(148116956, false, ConcernActionButtons.cancelRetry);
   public static final ComposableLambdaImpl lambdaC = new ComposableLambdaImpl(-820573495, false, ConfirmDialogAction.LogoutPrompt);
   public static final ComposableLambdaImpl lambdaD = new ComposableLambdaImpl(405672296, false, ConfirmDialogAction.SavedDataNotice);
}
