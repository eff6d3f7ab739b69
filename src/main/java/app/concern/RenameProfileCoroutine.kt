/*
 * Renames a profile by sending its id as "profileId" and the new name as "title" to saveProfile
 * with the "/api/profile-rename" path, passing the states on unchanged.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ProfileSummary

internal suspend fun renameProfileCoroutine(profile: ProfileSummary, name: String, session: AccountViewModel, errorMessage: MutableState<String?>, loading: MutableState<Boolean>, profiles: MutableState<List<ProfileSummary>>, profileLimit: MutableState<Int>): Unit = saveProfile(session, errorMessage, loading, profiles, profileLimit, "/api/profile-rename", *arrayOf(Pair("profileId", profile.id), Pair("title", name)))
