/*
 * Runs runFlagSequence with the same view model and flag, and does nothing else.
 */
package app.reading

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel as AppState

suspend fun RefreshCoroutine(
    appState: AppState,
    state: MutableState<Boolean>
) {
    runFlagSequence(appState, state)
}
