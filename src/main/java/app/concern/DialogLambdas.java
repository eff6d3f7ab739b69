package app.concern;

/**
 * Built once at class load and shared. The two keys differ.
 */
public abstract class DialogLambdas {
   public static final T.a_2 lambdaA = new T.a_2(-433303819, ConfirmDialogAction.DeleteAccountConfirm, false);
   public static final T.a_2 lambdaB = new T.a_2(-1327238730, ConfirmDialogAction.ImmediateEffectWarning, false);
}
