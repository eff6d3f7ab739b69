/*
 * Clears the concern list and its selection, then reloads through loadConcerns. The reload writes
 * into the same Compose states that the caller renders.
 */
package app.concern

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.net.ConcernHorizon
import app.net.ConcernItem
import app.account.AccountViewModel

suspend fun clearProfileCoroutine(
    viewModel: AccountViewModel,
    entries: MutableState<List<ConcernItem>>,
    selected: MutableState<String?>,
    query: String?,
    progressState: MutableState<Boolean>,
    loadingState: State<String?>,
    errorState: MutableState<List<ConcernHorizon>>,
    hasMoreState: MutableState<Int>,
    countState: MutableState<Int>,
) {
    // Start from an empty list with nothing selected before reloading.
    entries.value = emptyList()
    selected.value = null
    // The first argument is passed as null, and the given query is forwarded unchanged.
    loadConcerns(
        null,
        query,
        progressState,
        viewModel,
        loadingState,
        entries,
        errorState,
        hasMoreState,
        countState,
        selected,
    )
}
