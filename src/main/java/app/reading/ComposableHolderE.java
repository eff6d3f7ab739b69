/*
 * Exposes two static composable lambdas that wrap the DONE and SET_ASIDE labels from
 * ActionLabelComposable, so callers reuse one instance of each.
 */
package app.reading;

public abstract class ComposableHolderE {
    public static final androidx.compose.runtime.internal.ComposableLambda FIRST = new androidx.compose.runtime.internal.ComposableLambdaImpl(1783328619, false, ActionLabelComposable.DONE);
    public static final androidx.compose.runtime.internal.ComposableLambda SECOND = new androidx.compose.runtime.internal.ComposableLambdaImpl(-567707884, false, ActionLabelComposable.SET_ASIDE);
}
