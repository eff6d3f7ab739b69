package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel

suspend fun clearProfileCoroutine(
    viewModel: AccountViewModel,
    entries: MutableState<List<Any?>>,
    selected: MutableState<Any?>,
    query: String,
    progressState: MutableState<Any?>,
    loadingState: MutableState<Any?>,
    errorState: MutableState<Any?>,
    hasMoreState: MutableState<Any?>,
    countState: MutableState<Any?>,
) {
    // Start from an empty list with nothing selected before reloading.
    entries.value = emptyList()
    selected.value = null
    // The reload gets the same state holders, so its results land in the list emptied above.
    reloadEntries(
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
