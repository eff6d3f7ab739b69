/*
 * Holds three composable lambdas built once as static fields, each wrapping a shared content
 * singleton under its own fixed integer key; TERTIARY wraps the share label.
 */
package app.reading;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableHolderC {
    public static final ComposableLambdaImpl PRIMARY = new ComposableLambdaImpl(1899092302, false, ActionButtonContent.CONTINUE);
    public static final ComposableLambdaImpl SECONDARY = new ComposableLambdaImpl(-151316596, false, ActionButtonContent.CANCEL);
    public static final ComposableLambdaImpl TERTIARY = new ComposableLambdaImpl(1202703865, false, ActionLabelComposable.SHARE);
}
