package app.reading

import androidx.compose.runtime.MutableState
import app.concern.StateHolder
import H.U2_2
import kotlinx.coroutines.CoroutineScope

class HideSheetCoroutine(
    private val action: U2_2,
    private val loadingState: MutableState<Boolean>,
    private val pendingResult: MutableState<StateHolder?>,
    private val resultHolder: MutableState<ComposeTarget?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A failure here is ignored; the states below are reset either way.
        runCatching { action.b() }
        loadingState.value = false
        // The pending result is consumed once: it is cleared and wrapped, so a later run leaves
        // resultHolder unchanged.
        val result = pendingResult.value
        if (result != null) {
            pendingResult.value = null
            resultHolder.value = ComposeTarget(result)
        }
    }
}
