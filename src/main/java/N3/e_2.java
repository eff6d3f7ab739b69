/*
 * Runs one call on the current thread and reports its outcome to a callback: g() produces the
 * response for onResponse, and an IOException raised before that goes to onFailure. The thread is
 * renamed for the run and its old name restored afterwards, and this runnable is always passed to
 * call.e.e.i at the end, whatever the outcome.
 */
package N3;

import J3.C_2;
import R3.n_2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class e_2 implements java.lang.Runnable {

    public final h_2 g;
    public final J3.e_2 e;
    public volatile AtomicInteger f;

    public e_2(h_2 call, J3.e_2 callback) {
        this.g = call;
        this.e = callback;
        this.f = new AtomicInteger(0);
    }

    @Override
    public final void run() {
        String threadName = "OkHttp ".concat(this.g.f.a.f());
        h_2 call = this.g;
        Thread thread = Thread.currentThread();
        String originalName = thread.getName();
        thread.setName(threadName);
        try {
            call.h.h();
            // Becomes true once g() returns, so an exception thrown by onResponse itself is logged
            // or rethrown but never also sent to onFailure.
            boolean responded = false;
            try {
                C_2 response = call.g();
                responded = true;
                this.e.onResponse(call, response);
            } catch (IOException e2) {
                if (responded) {
                    n_2.a.getClass();
                    n_2.i("Callback failure for " + h_2.a(call), 4, e2);
                } else {
                    this.e.onFailure(call, e2);
                }
            } catch (Throwable t) {
                // Any non-IOException first calls d() on the call, is wrapped for onFailure only
                // if no response was delivered, and is rethrown in every case.
                call.d();
                if (!responded) {
                    IOException canceled = new IOException("canceled due to " + t);
                    U1.b_2.w(canceled, t);
                    this.e.onFailure(call, canceled);
                }
                throw t;
            } finally {
                call.e.e.i(this);
            }
        } finally {
            thread.setName(originalName);
        }
    }

}
