/*
 * Reloads the profile list from the screen by handing its loading, error, summaries and total
 * states to loadProfiles unchanged.
 */
package com.welnorio.app.books

import androidx.compose.runtime.MutableState
import app.concern.loadProfiles
import app.net.ProfileSummary

internal suspend fun reloadProfilesFromScreen(
    loading: MutableState<Boolean>,
    profileError: MutableState<String?>,
    profileSummaries: MutableState<List<ProfileSummary>>,
    profileTotal: MutableState<Int>,
) {
    loadProfiles(loading, profileError, profileSummaries, profileTotal)
}
