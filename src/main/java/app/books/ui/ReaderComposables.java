package app.books.ui;

import composition.ComposableLambdaImpl;

/**
 * 预先创建的可组合 lambda 单例。
 */
public abstract class ReaderComposables {
    public static final ComposableLambdaImpl lambda1;
    public static final ComposableLambdaImpl lambda2;
    public static final ComposableLambdaImpl lambda3;
    public static final ComposableLambdaImpl lambda4;
    public static final ComposableLambdaImpl lambda5;

    static {
        // Each renderer is wrapped once at class load under a fixed integer key; keep the keys
        // distinct and stable.
        lambda1 = new ComposableLambdaImpl(1947962179, PillarRenderer.TITLE, false);
        lambda2 = new ComposableLambdaImpl(-1848526149, PillarRenderer.STEM, false);
        lambda3 = new ComposableLambdaImpl(-1146591556, PillarRenderer.BRANCH, false);
        lambda4 = new ComposableLambdaImpl(-444656963, PillarRenderer.HIDDEN_STEMS, false);
        lambda5 = new ComposableLambdaImpl(959212223, PillarRenderer.DI_SHI, false);
    }
}
