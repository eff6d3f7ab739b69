/*
 * Keeps two statically created composable lambdas with fixed keys, one wrapping the write-note
 * content and one the catch-up content.
 */
package app.reading;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableHolderD {
    public static final ComposableLambdaImpl FIRST = new ComposableLambdaImpl(-1020258266, false, ActionButtonContent.WRITE_NOTE);
    public static final ComposableLambdaImpl SECOND = new ComposableLambdaImpl(-701487409, false, ActionButtonContent.CATCH_UP);
}
