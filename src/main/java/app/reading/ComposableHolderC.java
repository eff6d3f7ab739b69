package app.reading;

public abstract class ComposableHolderC {
    /**
     * Built once at class load. The integer keys identify each lambda and must stay unchanged for
     * cached composition to line up.
     */
    public static final lambdas.ComposableLambdaImpl PRIMARY = new lambdas.ComposableLambdaImpl(1899092302, ActionButtonContent.CONTINUE, false);
    public static final lambdas.ComposableLambdaImpl SECONDARY = new lambdas.ComposableLambdaImpl(-151316596, ActionButtonContent.CANCEL, false);
    public static final lambdas.ComposableLambdaImpl TERTIARY = new lambdas.ComposableLambdaImpl(1202703865, ActionLabelComposable.SHARE, false);
}
