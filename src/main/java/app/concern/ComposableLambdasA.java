package app.concern;

/**
 * Each field is built once when the class loads and is shared by every caller. Each has its own
 * integer key and passes false.
 */
public abstract class ComposableLambdasA {
   public static final T.a_2 lambdaA = new T.a_2(1370481099, ConcernActionButtons.REINSTATE_ACCOUNT, false);
   public static final T.a_2 lambdaB = new T.a_2(-1167427321, ConcernActionButtons.ABANDON_EDIT, false);
   public static final T.a_2 lambdaC = new T.a_2(-1707856827, ConcernActionButtons.CONTINUE_FILLING, false);
   public static final T.a_2 lambdaD = new T.a_2(-1533908430, ConfirmDialogAction.DiscardEditsPrompt, false);
   public static final T.a_2 lambdaE = new T.a_2(343360465, ConfirmDialogAction.UnsubmittedEditNotice, false);
}
