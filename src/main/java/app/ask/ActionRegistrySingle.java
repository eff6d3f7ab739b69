/*
 * Creates one untracked ComposableLambdaImpl constant, backAction, around
 * ActionButtonContent.CloseButton, shared by all callers.
 */
package app.ask;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ActionRegistrySingle {

    public static final ComposableLambdaImpl backAction =
            new ComposableLambdaImpl(-401263279, false, ActionButtonContent.CloseButton);
}
