/*
 * Starts three concurrent loads in the receiver scope: a silent readings refresh, the profile list
 * reload and the opened profile's summary.
 */
package com.welnorio.app.books

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ProfileSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.loadShelfData(
    state: AccountViewModel,
    loading: MutableState<Boolean>,
    profileError: MutableState<String?>,
    profileSummaries: MutableState<List<ProfileSummary>>,
    profileTotal: MutableState<Int>,
    openedProfile: ProfileSummary?,
    selectedSummary: MutableState<ProfileSummary?>,
    selectedSummaryError: MutableState<String?>,
): Job {
    launch { refreshReadingsFromScreen(state) }
    launch {
        reloadProfilesFromScreen(loading, profileError, profileSummaries, profileTotal)
    }
    // Only the summary job is returned; joining or cancelling it leaves the other two launches
    // untouched, so waiting for all needs the enclosing scope.
    return launch {
        loadSelectedProfileSummary(
            summaryState = selectedSummary,
            errorState = selectedSummaryError,
            openedProfile = openedProfile,
        )
    }
}
