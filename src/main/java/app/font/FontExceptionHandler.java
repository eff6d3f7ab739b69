package app.font;

/**
 * Installed as the exception handler of every FontLoaderScope scope.
 */
public final class FontExceptionHandler extends Y2.a_2 implements s3.t_2 {
    // Exceptions reaching this handler are ignored.
    @Override
    public final void x(Y2.i_2 context, Throwable exception) {
    }

    public FontExceptionHandler(Y2.h_2 key) {
        super(key);
    }
}
