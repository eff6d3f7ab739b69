/*
 * Forwards the four profile-list states unchanged to the shared loadProfiles routine.
 */
package com.welnorio.app.books

import androidx.compose.runtime.MutableState
import app.concern.loadProfiles
import app.net.ProfileSummary

private suspend fun reloadProfilesOnStart(
    profilesLoading: MutableState<Boolean>,
    profilesError: MutableState<String?>,
    profiles: MutableState<List<ProfileSummary>>,
    profileLimit: MutableState<Int>,
) {
    // The argument order must match loadProfiles: loading flag, error, list, then limit.
    loadProfiles(profilesLoading, profilesError, profiles, profileLimit)
}
