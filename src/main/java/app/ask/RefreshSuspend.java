/*
 * Suspend-lambda body that calls refresh once on the captured BookmarkEntry and completes with
 * U2.z_2.a without suspending.
 */
package app.ask;

public final class RefreshSuspend extends a3.i_2 implements h3.e_2 {
    public final BookmarkEntry loader;

    public RefreshSuspend(BookmarkEntry bookmarkEntry, Y2.d_2 continuation) {
        super(2, continuation);
        this.loader = bookmarkEntry;
    }

    @Override
    public final Y2.d_2 create(Object obj, Y2.d_2 continuation) {
        // Each create builds a fresh instance that shares the same loader, so invoke never reuses
        // the state of an earlier run.
        return new RefreshSuspend(this.loader, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshSuspend) create(obj, (Y2.d_2) obj2)).invokeSuspend(U2.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Z2.a_2 coroutineSingletons = Z2.a_2.COROUTINE_SUSPENDED;
        j3.a_2.P0(obj);
        this.loader.refresh();
        return U2.z_2.a;
    }
}
