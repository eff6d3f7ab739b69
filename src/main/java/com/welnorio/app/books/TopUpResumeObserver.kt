package com.welnorio.app.books

import app.account.AccountViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Reloads the state after returning from a top-up, clears the pending marker and
 * resumes generation for [target] once the refreshed balance reaches 100.
 */
internal suspend fun AccountViewModel.observeTopUpResume(
    target: TopicGenerationTarget,
    awaitingSync: MutableState<Boolean?>,
    latestResume: State<(TopicGenerationTarget) -> Unit>
) {
    // Runs before the check so creditBalance reflects the refreshed user rather than the balance from
    // before the top-up.
    loadCurrentUser()
    awaitingSync.value = null
    // The marker is cleared even when the balance stays below 100, leaving generation stopped.
    if (creditBalance >= 100) {
        latestResume.value(target)
    }
}
