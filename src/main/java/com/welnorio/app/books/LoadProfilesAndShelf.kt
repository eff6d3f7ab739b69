/*
 * Runs two suspending loads one after the other for a screen. The profile list is refreshed
 * through the passed loading, error, list and limit states, and only after that returns does the
 * shelf summary load start.
 */
package com.welnorio.app.books

import androidx.compose.runtime.MutableState
import app.net.PeriodicBookSummary
import app.net.ProfileSummary

/**
 * Reloads the profiles, then the shelf summary of the opened profile.
 */
private suspend fun loadProfilesAndShelf(
    openedProfile: ProfileSummary?,
    profilesLoading: MutableState<Boolean>,
    profilesError: MutableState<String?>,
    profiles: MutableState<List<ProfileSummary>>,
    profileLimit: MutableState<Int>,
    shelfSummary: MutableState<ProfileSummary?>,
    shelfError: MutableState<String?>,
) {
    reloadProfilesFromScreen(profilesLoading, profilesError, profiles, profileLimit)
    // A null opened profile passes a null summary id, which loadSelectedSummary must accept.
    loadSelectedSummary(shelfSummary, shelfError, openedProfile?.summaryId)
}
