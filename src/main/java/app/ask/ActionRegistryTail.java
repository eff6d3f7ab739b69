/*
 * Creates one untracked ComposableLambdaImpl constant, refreshAction, wrapping
 * ActionButtonContent.LazyItemSpacerXLarge, built once at class load.
 */
package app.ask;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ActionRegistryTail {

    public static final ComposableLambdaImpl refreshAction =
            new ComposableLambdaImpl(-1115169126, false, ActionButtonContent.LazyItemSpacerXLarge);
}
