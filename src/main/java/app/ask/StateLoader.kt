/*
 * Loads the ask state by passing the enabled flag, repository and three states to loadAskState,
 * then stores the result in listStorage.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.data.AskRepository
import kotlinx.coroutines.CoroutineScope

// 载入问答状态，结果写回 listStorage
private data class StateLoader(
    val enabled: Boolean,
    val todayState: MutableState<*>,
    val dailyState: MutableState<*>,
    val repository: AskRepository,
    val optionsState: MutableState<*>,
    val listStorage: MutableState<LoadedAsk>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val storage = listStorage
        // A single assignment replaces the whole LoadedAsk, so readers see either the old value or
        // the new one.
        storage.value = loadAskState(enabled, todayState, dailyState, repository, optionsState)
    }
}
