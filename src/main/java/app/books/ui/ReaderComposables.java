/*
 * Creates five ComposableLambdaImpl objects once, at class load. Each wraps a PillarRenderer entry
 * under a fixed key with tracking turned off. Callers share these instances instead of allocating
 * new lambdas on each composition.
 */
package app.books.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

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
        lambda1 = new ComposableLambdaImpl(1947962179, false, PillarRenderer.TITLE);
        lambda2 = new ComposableLambdaImpl(-1848526149, false, PillarRenderer.STEM);
        lambda3 = new ComposableLambdaImpl(-1146591556, false, PillarRenderer.BRANCH);
        lambda4 = new ComposableLambdaImpl(-444656963, false, PillarRenderer.HIDDEN_STEMS);
        lambda5 = new ComposableLambdaImpl(959212223, false, PillarRenderer.DI_SHI);
    }
}
