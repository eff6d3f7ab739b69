/*
 * Wraps a lifecycle observer so disposing the Compose effect unregisters it.
 */
package com.welnorio.app.books

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class TopUpResumeDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Only the same observer instance that was added gets removed.
        lifecycle.removeObserver(observer)
    }
}
