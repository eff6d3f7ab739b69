package app.concern;

/**
 * Fourteen holders, created at class load and shared. Labels come from ConcernActionButtons and
 * prompts from ConfirmDialogAction. Every field passes false, and each has its own integer key.
 */
public abstract class MenuLambdas {
   public static final T.a_2 lambdaA = new T.a_2(533222488, ConcernActionButtons.ABANDON, false);
   public static final T.a_2 lambdaB = new T.a_2(1200604378, ConcernActionButtons.CONTINUE_EDIT_ALT, false);
   public static final T.a_2 lambdaC = new T.a_2(1122074253, ConfirmDialogAction.DiscardProgressPrompt, false);
   public static final T.a_2 lambdaD = new T.a_2(-22086041, ConcernActionButtons.cancelDraft, false);
   public static final T.a_2 lambdaE = new T.a_2(-780048870, ConfirmDialogAction.DeleteEventPrompt, false);
   public static final T.a_2 lambdaF = new T.a_2(1865517228, ConcernActionButtons.cancelSave, false);
   public static final T.a_2 lambdaG = new T.a_2(1045618399, ConfirmDialogAction.DeleteProgressPrompt, false);
   public static final T.a_2 lambdaH = new T.a_2(-1147574108, ConcernActionButtons.IMPORTANT_EXPERIENCE, false);
   public static final T.a_2 lambdaI = new T.a_2(-520481175, ConfirmDialogAction.EditAction, false);
   public static final T.a_2 lambdaJ = new T.a_2(388943150, ConfirmDialogAction.KeepFollowingAction, false);
   public static final T.a_2 lambdaK = new T.a_2(-204686382, ConfirmDialogAction.FinishAction, false);
   public static final T.a_2 lambdaL = new T.a_2(406388054, ConcernActionButtons.WRAP_UP, false);
   public static final T.a_2 lambdaM = new T.a_2(-300208552, ConcernActionButtons.cancelEdit, false);
   public static final T.a_2 lambdaN = new T.a_2(-1009498933, ConfirmDialogAction.FinishEventPrompt, false);
}
