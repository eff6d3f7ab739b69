/*
 * Removes the given observer from its lifecycle when the owning Compose effect is disposed, so it
 * stops receiving lifecycle events.
 */
package com.welnorio.app.books

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
