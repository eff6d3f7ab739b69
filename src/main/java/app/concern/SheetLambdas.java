package app.concern;

/**
 * Seven holders built at class load and shared by all callers. Each pairs a distinct key with one
 * button or prompt and passes false.
 */
public abstract class SheetLambdas {
   public static final T.a_2 lambdaA = new T.a_2(-903407413, ConcernActionButtons.DELETE, false);
   public static final T.a_2 lambdaB = new T.a_2(1396257161, ConcernActionButtons.cancelLeave, false);
   public static final T.a_2 lambdaC = new T.a_2(-2038785098, ConfirmDialogAction.RemoveEventConfirm, false);
   public static final T.a_2 lambdaD = new T.a_2(-1229245383, ConcernActionButtons.KNOW_IT, false);
   public static final T.a_2 lambdaE = new T.a_2(-1681512466, ConfirmDialogAction.GenerateCommandPrompt, false);
   public static final T.a_2 lambdaF = new T.a_2(-690135834, ConcernActionButtons.cancelUpload, false);
   public static final T.a_2 lambdaG = new T.a_2(-290115623, ConfirmDialogAction.RemoveEventPrompt, false);
}
