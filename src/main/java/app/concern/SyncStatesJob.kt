package app.concern

import androidx.compose.runtime.MutableState

private suspend fun syncStatesJob(store: MutableState<*>, seal: MutableState<*>) {
    // This only forwards both states to loadCredits.
    loadCredits(store, seal)
}
