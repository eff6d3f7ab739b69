package app.concern;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * All eight policies pass false as the second argument. Each pairs a fixed int with a dialog or
 * button entry, and the ints are passed exactly as written.
 */
public abstract class ConstantsHolder {

    public static final ComposableLambdaImpl pagingPolicy = new ComposableLambdaImpl(529327058, false, ConcernActionButtons.cancelConfirm);

    public static final ComposableLambdaImpl cursorPolicy = new ComposableLambdaImpl(-850824059, false, ConfirmDialogAction.DeleteArchivePrompt);

    public static final ComposableLambdaImpl retryPolicy = new ComposableLambdaImpl(-272057914, false, ConfirmDialogAction.ArchiveDeletedNotice);

    public static final ComposableLambdaImpl refreshPolicy = new ComposableLambdaImpl(-790948379, false, ConcernActionButtons.OK);

    public static final ComposableLambdaImpl prefetchPolicy = new ComposableLambdaImpl(864761370, false, ConfirmDialogAction.BirthDataChangedNotice);

    public static final ComposableLambdaImpl cachePolicy = new ComposableLambdaImpl(-670264073, false, ConcernActionButtons.SAVE);

    public static final ComposableLambdaImpl loadPolicy = new ComposableLambdaImpl(-1215136647, false, ConcernActionButtons.cancelFallback);

    public static final ComposableLambdaImpl syncPolicy = new ComposableLambdaImpl(722448556, false, ConfirmDialogAction.RenameAction);
}
