/*
 * Reloads profiles after a retry by passing the caller's loading, error, list and total states
 * straight to loadProfiles, like the screen reload.
 */
package com.welnorio.app.books

import androidx.compose.runtime.MutableState
import app.concern.loadProfiles
import app.net.ProfileSummary

internal suspend fun reloadProfilesOnRetry(
    loading: MutableState<Boolean>,
    profileError: MutableState<String?>,
    profileSummaries: MutableState<List<ProfileSummary>>,
    profileTotal: MutableState<Int>,
) {
    loadProfiles(loading, profileError, profileSummaries, profileTotal)
}
