package app.account

import android.content.Context
import app.concern.EmptyStateHolder
import app.net.ProfileSummary

/**
 * Skips the concerns guide of [entry]'s profile: its dismissed flag is kept per profile in
 * wm_concerns ("wm.concerns.guide-dismissed.<id>") and the page re-reads the flags. No profile, no change.
 */
class EntryContextAction(private val kind: Int, private val entry: ProfileSummary?, private val context: Context) : () -> Unit {
    override fun invoke() {
        val profileId = entry?.id ?: return
        context.applicationContext.getSharedPreferences("wm_concerns", Context.MODE_PRIVATE).edit()
            .putBoolean("wm.concerns.guide-dismissed." + profileId, true).apply()
        EmptyStateHolder.emptyState.intValue += 1
    }
}
