/*
 * Reloads concerns through loadConcerns with a null first argument, then sets savingState to false
 * once that call returns.
 */
package app.concern

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.net.ConcernHorizon
import app.net.ConcernItem
import app.account.AccountViewModel

internal suspend fun saveProfileCoroutine3(userName: String?, formState: MutableState<Boolean>, repository: AccountViewModel, goalState: State<String?>, noteState: MutableState<List<ConcernItem>>, profileMapState: MutableState<List<ConcernHorizon>>, loadingState: MutableState<Int>, notesLoadingState: MutableState<Int>, enabledState: MutableState<String?>, savingState: MutableState<Boolean>) {
    // savingState is reset only after loadConcerns returns normally, and if it throws, the flag
    // keeps its current value.
    loadConcerns(null, userName, formState, repository, goalState, noteState, profileMapState, loadingState, notesLoadingState, enabledState)
    val saving = savingState
    saving.value = false
}
