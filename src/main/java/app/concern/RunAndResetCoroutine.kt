/*
 * Runs loadPagesCoroutine inside coroutineScope, which waits for any coroutines it launches, and
 * only then clears the refreshing flag.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import kotlinx.coroutines.coroutineScope

private suspend fun runAndResetCoroutine(
    viewModel: AccountViewModel,
    loading: MutableState<Boolean>,
    refreshing: MutableState<Boolean>,
) {
    coroutineScope { loadPagesCoroutine(viewModel, loading) }
    refreshing.value = false
}
