/*
 * Runs the same loadConcernStates reload over the four shared states as ConcernLoadCoroutine, but
 * never touches a loading flag.
 */
package app.concern

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ConcernRefreshCoroutine(
    private val concernsState: MutableState<Set<String>>,
    private val selectedState: MutableState<String?>,
    private val archivedState: MutableState<Boolean>,
    private val hiddenState: MutableState<Set<String>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadConcernStates(concernsState, selectedState, archivedState, hiddenState)
    }
}
