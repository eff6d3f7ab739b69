package app.concern;

/**
 * All eight policies pass false as the third argument. Each pairs a fixed int with a dialog or
 * button entry, and the ints are passed exactly as written.
 */
public abstract class ConstantsHolder {

    public static final T.a_2 pagingPolicy = new T.a_2(529327058, ConcernActionButtons.cancelConfirm, false);

    public static final T.a_2 cursorPolicy = new T.a_2(-850824059, ConfirmDialogAction.DeleteArchivePrompt, false);

    public static final T.a_2 retryPolicy = new T.a_2(-272057914, ConfirmDialogAction.ArchiveDeletedNotice, false);

    public static final T.a_2 refreshPolicy = new T.a_2(-790948379, ConcernActionButtons.OK, false);

    public static final T.a_2 prefetchPolicy = new T.a_2(864761370, ConfirmDialogAction.BirthDataChangedNotice, false);

    public static final T.a_2 cachePolicy = new T.a_2(-670264073, ConcernActionButtons.SAVE, false);

    public static final T.a_2 loadPolicy = new T.a_2(-1215136647, ConcernActionButtons.cancelFallback, false);

    public static final T.a_2 syncPolicy = new T.a_2(722448556, ConfirmDialogAction.RenameAction, false);
}
