/*
 * Creates two untracked ComposableLambdaImpl constants at class load, openAction and closeAction,
 * each with its own key and an empty content slot.
 */
package app.ask;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ActionRegistryPair {
    public static final ComposableLambdaImpl openAction =
            new ComposableLambdaImpl(1070582184, false, ActionButtonContent.EmptyContentSlotA);

    public static final ComposableLambdaImpl closeAction =
            new ComposableLambdaImpl(-177884472, false, ActionButtonContent.EmptyContentSlotB);
}
