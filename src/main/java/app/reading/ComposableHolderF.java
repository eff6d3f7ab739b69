/*
 * Keeps two statically created composable lambdas with fixed keys, wrapping the save content and
 * the fallback cancel content.
 */
package app.reading;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableHolderF {
    public static final ComposableLambdaImpl FIRST = new ComposableLambdaImpl(-1568270638, false, ActionButtonContent.SAVE);
    public static final ComposableLambdaImpl SECOND = new ComposableLambdaImpl(-169317036, false, ActionButtonContent.CANCEL_FALLBACK);
}
