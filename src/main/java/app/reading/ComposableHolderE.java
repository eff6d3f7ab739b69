package app.reading;

public abstract class ComposableHolderE {
    /**
     * Shared single instances with fixed keys, built once at class load.
     */
    public static final lambdas.ComposableLambdaImpl FIRST = new lambdas.ComposableLambdaImpl(1783328619, ActionLabelComposable.DONE, false);
    public static final lambdas.ComposableLambdaImpl SECOND = new lambdas.ComposableLambdaImpl(-567707884, ActionLabelComposable.SET_ASIDE, false);
}
