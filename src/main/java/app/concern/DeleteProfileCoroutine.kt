/*
 * Deletes a profile by sending its id as "profileId" to saveProfile with the "/api/profile-delete"
 * path, passing the caller's states on unchanged and in the same order.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ProfileSummary

internal suspend fun deleteProfileCoroutine(session: ProfileSummary, errorState: AccountViewModel, statusState: MutableState<String?>, loadingState: MutableState<Boolean>, infoState: MutableState<List<ProfileSummary>>, pickState: MutableState<Int>) {
    saveProfile(errorState, statusState, loadingState, infoState, pickState, "/api/profile-delete", *arrayOf(Pair("profileId", session.id)))
}
