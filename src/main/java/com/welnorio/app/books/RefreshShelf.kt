/*
 * Runs a full shelf refresh behind a flag the screen can observe: it sets refreshing, starts all
 * shelf loads, and clears the flag once every load has finished.
 */
package com.welnorio.app.books

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ProfileSummary
import kotlinx.coroutines.coroutineScope

internal suspend fun refreshShelf(
    refreshing: MutableState<Boolean>,
    state: AccountViewModel,
    loading: MutableState<Boolean>,
    profileError: MutableState<String?>,
    profileSummaries: MutableState<List<ProfileSummary>>,
    profileTotal: MutableState<Int>,
    openedProfile: ProfileSummary?,
    selectedSummary: MutableState<ProfileSummary?>,
    selectedSummaryError: MutableState<String?>,
) {
    // Set before any load starts so the indicator covers the whole refresh.
    refreshing.value = true
    // Waits for all three loads before clearing the refreshing flag.
    coroutineScope {
        // The returned summary job is ignored because the scope already waits on it.
        loadShelfData(
            state = state,
            loading = loading,
            profileError = profileError,
            profileSummaries = profileSummaries,
            profileTotal = profileTotal,
            openedProfile = openedProfile,
            selectedSummary = selectedSummary,
            selectedSummaryError = selectedSummaryError,
        )
    }
    refreshing.value = false
}
