package app.concern

import androidx.compose.runtime.MutableState

/**
 * Submitting reloads profiles, and the four states are passed through in the same order.
 */
internal suspend fun formSubmitCoroutine(targetState: MutableState<String?>, inputState: MutableState<String?>, loadingState: MutableState<Boolean>, statusState: MutableState<String?>) {
    loadProfiles(targetState, inputState, loadingState, statusState)
}
