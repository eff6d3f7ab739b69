package app.concern;

/**
 * Built once at class load and shared. Each field carries a distinct key.
 */
public abstract class ButtonLambdas {
   public static final T.a_2 lambdaA = new T.a_2(1465236791, ConcernActionButtons.CONTINUE_EDITING, false);
   public static final T.a_2 lambdaB = new T.a_2(-987769302, ConfirmDialogAction.DiscardUnsavedPrompt, false);
   public static final T.a_2 lambdaC = new T.a_2(-285834709, ConfirmDialogAction.LeaveUnsavedNotice, false);
}
