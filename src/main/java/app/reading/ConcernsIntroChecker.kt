/*
 * Marks the concerns intro as shown for a profile that is still active and has no concerns after a
 * short wait. It records this in private preferences, bumps a shared counter and sets introShown.
 */
package app.reading

import android.content.Context
import androidx.compose.runtime.MutableState
import app.concern.EmptyStateHolder
import app.account.AccountViewModel
import app.net.ProfileSummary
import kotlinx.coroutines.delay

suspend fun ConcernsIntroChecker(
    enabled: Boolean,
    profile: ProfileSummary?,
    appState: AccountViewModel,
    context: Context,
    introShown: MutableState<Boolean>
) {
    if (!enabled) return
    val currentProfile = profile ?: return
    val profileId = currentProfile.id
    delay(600L)
    val activeProfile = appState.currentProfile()
    // Only show the intro if the same profile is still active and nothing is listed yet.
    val stillCurrent = activeProfile?.id == profileId && appState.dashboardLoaded.value
    if (!stillCurrent) return
    if (appState.activeConcerns().isNotEmpty()) return

    // The key ends with the profile id, so profile p1 gets wm.concerns.intro-seen.p1. apply writes
    // it in the background.
    context.applicationContext
        .getSharedPreferences("wm_concerns", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("wm.concerns.intro-seen." + profileId, true)
        .apply()
    EmptyStateHolder.emptyState.intValue += 1
    introShown.value = true
}
