package app.theme2;

import L.J_2;

/**
 * Disposal handle for effects with nothing to release. dispose does nothing.
 */
public final class NoOpDisposable implements J_2 {
    @Override
    public final void dispose() {
    }
}
