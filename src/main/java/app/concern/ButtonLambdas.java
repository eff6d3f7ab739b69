package app.concern;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Built once at class load and shared. Each field carries a distinct key.
 */
public abstract class ButtonLambdas {
   public static final ComposableLambdaImpl lambdaA = new ComposableLambdaImpl(1465236791, false, ConcernActionButtons.CONTINUE_EDITING);
   public static final ComposableLambdaImpl lambdaB = new ComposableLambdaImpl(-987769302, false, ConfirmDialogAction.DiscardUnsavedPrompt);
   public static final ComposableLambdaImpl lambdaC = new ComposableLambdaImpl(-285834709, false, ConfirmDialogAction.LeaveUnsavedNotice);
}
