/*
 * Passes all four states to loadProfiles unchanged and in the same order, with no logic of its
 * own.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.net.ProfileSummary

internal suspend fun formSubmitCoroutine(targetState: MutableState<Boolean>, inputState: MutableState<String?>, loadingState: MutableState<List<ProfileSummary>>, statusState: MutableState<Int>) {
    loadProfiles(targetState, inputState, loadingState, statusState)
}
