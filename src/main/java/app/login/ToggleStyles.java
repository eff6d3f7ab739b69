/*
 * Holds one composable lambda, created at class initialisation with a fixed key and shared toggle
 * content.
 */
package app.login;

import compose.ComposableLambdaImpl;

public abstract class ToggleStyles {
    public static final ComposableLambdaImpl toggleStyle;
    static {
        toggleStyle = new ComposableLambdaImpl(905252370, ZodiacLookupKt.TOGGLE_STYLE_CONTENT, false);
    }
}
