/*
 * A DisposableEffectResult whose dispose does nothing and leaves no cleanup behind.
 */
package app.theme2;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoOpDisposable implements DisposableEffectResult {
    @Override
    public final void dispose() {
    }
}
