/*
 * Automatically dismisses a pending quote payload after a fixed wait.
 */
package app.divination

import androidx.compose.runtime.MutableState
import app.ask.PeriodicQuoteSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Clears the pending value three seconds after it appears, while enabled. */
private class ClearAfterDelayJob(
    private val enabledFlag: MutableState<Boolean>,
    private val pendingPayload: MutableState<PeriodicQuoteSource?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The flag and the payload are checked only here; after the delay the payload is cleared
        // even if either has changed in the meantime.
        if (!enabledFlag.value || pendingPayload.value == null) return
        delay(3_000)
        pendingPayload.value = null
    }
}
