/*
 * Reloads the shared concern states through loadConcernStates, then clears the loading flag. If
 * the load throws, loadingState is left as it was.
 */
package app.concern

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ConcernLoadCoroutine(
    private val concernsState: MutableState<Set<String>>,
    private val selectedState: MutableState<String?>,
    private val archivedState: MutableState<Boolean>,
    private val hiddenState: MutableState<Set<String>>,
    private val loadingState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadConcernStates(concernsState, selectedState, archivedState, hiddenState)
        loadingState.value = false
    }
}
