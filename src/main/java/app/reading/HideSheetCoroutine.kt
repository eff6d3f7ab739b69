/*
 * Runs as a suspend callback that takes a coroutine scope. It hides the sheet, clears the loading
 * flag, then moves any pending StateHolder into resultHolder, wrapped in a ComposeTarget.
 */
package app.reading

import androidx.compose.runtime.MutableState
import app.concern.StateHolder
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class HideSheetCoroutine(
    private val action: SheetState,
    private val loadingState: MutableState<Boolean>,
    private val pendingResult: MutableState<StateHolder?>,
    private val resultHolder: MutableState<ComposeTarget?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A failure here is ignored; the states below are reset either way.
        runCatching { action.hide() }
        loadingState.value = false
        val result = pendingResult.value
        if (result != null) {
            // The pending value is cleared before the result is published, so a second run finds
            // null and publishes nothing.
            pendingResult.value = null
            resultHolder.value = ComposeTarget(result)
        }
    }
}
