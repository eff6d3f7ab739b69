package app.concern;

/**
 * Built once at class load and shared. Each field has its own key.
 */
public abstract class ListLambdas {
   public static final T.a_2 lambdaA = new T.a_2(1990592670, ConcernActionButtons.LOGOUT, false);
   public static final T.a_2 lambdaB = new T.a_2(148116956, ConcernActionButtons.cancelRetry, false);
   public static final T.a_2 lambdaC = new T.a_2(-820573495, ConfirmDialogAction.LogoutPrompt, false);
   public static final T.a_2 lambdaD = new T.a_2(405672296, ConfirmDialogAction.SavedDataNotice, false);
}
