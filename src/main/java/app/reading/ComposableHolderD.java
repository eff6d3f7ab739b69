package app.reading;

public abstract class ComposableHolderD {
    /**
     * Shared single instances with fixed keys, built once at class load.
     */
    public static final lambdas.ComposableLambdaImpl FIRST = new lambdas.ComposableLambdaImpl(-1020258266, ActionButtonContent.WRITE_NOTE, false);
    public static final lambdas.ComposableLambdaImpl SECOND = new lambdas.ComposableLambdaImpl(-701487409, ActionButtonContent.CATCH_UP, false);
}
