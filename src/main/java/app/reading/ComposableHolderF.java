package app.reading;

public abstract class ComposableHolderF {
    /**
     * Shared single instances with fixed keys, built once at class load.
     */
    public static final lambdas.ComposableLambdaImpl FIRST = new lambdas.ComposableLambdaImpl(-1568270638, ActionButtonContent.SAVE, false);
    public static final lambdas.ComposableLambdaImpl SECOND = new lambdas.ComposableLambdaImpl(-169317036, ActionButtonContent.CANCEL_FALLBACK, false);
}
