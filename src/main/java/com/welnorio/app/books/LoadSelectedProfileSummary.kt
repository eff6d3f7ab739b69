/*
 * Fetches the opened profile's summary into the given states; a null profile passes a null id
 * through.
 */
package com.welnorio.app.books

import androidx.compose.runtime.MutableState
import app.net.ProfileSummary

internal suspend fun loadSelectedProfileSummary(
    summaryState: MutableState<ProfileSummary?>,
    errorState: MutableState<String?>,
    openedProfile: ProfileSummary?,
) {
    loadSelectedSummary(summaryState, errorState, openedProfile?.summaryId)
}
