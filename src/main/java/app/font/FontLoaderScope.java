/*
 * Stores the given dispatcher and builds its scope from a static FontExceptionHandler, shared by
 * all instances, plus fixed static values; the dispatcher argument takes no part in building the
 * scope.
 */
package app.font;

public final class FontLoaderScope {
    public static final FontExceptionHandler exceptionHandler;
    public final Applier dispatcher;
    public final x3.d_2 scope;

    static {
        exceptionHandler = new FontExceptionHandler(s3.s_2.e);
    }

    public FontLoaderScope(Applier dispatcher) {
        super();
        this.dispatcher = dispatcher;
        t3.d_2 dispatcher2 = N0.g_2.a;
        this.scope = s3.w_2.a(a.a_2.b0(FontLoaderScope.exceptionHandler, dispatcher2).r(Y2.j_2.e).r(new s3.n0_2(null)));
    }
}
