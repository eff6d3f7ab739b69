package com.welnorio.app.books

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.p_2
import androidx.lifecycle.s_2

internal class TopUpResumeDisposable(
    private val lifecycle: p_2,
    private val observer: s_2
) : DisposableEffectResult {
    /**
     * Compose calls dispose when the effect leaves composition or its keys change.
     */
    override fun dispose() {
        lifecycle.b(observer)
    }
}
