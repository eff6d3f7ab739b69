/*
 * Holds four composable lambdas, created once during class initialisation. Each pairs a fixed key
 * with a shared content object. styleC and styleD wrap the PREVIEW_LIGHT and PREVIEW_DARK
 * instances of PreviewLambda.
 */
package app.login;

import compose.ComposableLambdaImpl;

public abstract class ComposeStyles {
    public static final ComposableLambdaImpl styleA;
    public static final ComposableLambdaImpl styleB;
    public static final ComposableLambdaImpl styleC;
    public static final ComposableLambdaImpl styleD;
    static {
        styleA = new ComposableLambdaImpl(-722008854, ZodiacLookupKt.STYLE_A_CONTENT, false);

        styleB = new ComposableLambdaImpl(-1421870378, PagerItemRenderer.INSTANCE, false);

        styleC = new ComposableLambdaImpl(1194287395, PreviewLambda.PREVIEW_LIGHT, false);

        styleD = new ComposableLambdaImpl(1214510874, PreviewLambda.PREVIEW_DARK, false);
    }
}
