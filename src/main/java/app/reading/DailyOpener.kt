/*
 * Callback that takes an optional prompt text and launches an ArchiveReadingCoroutine in the given
 * scope. It passes the profile, the prompt and, where it applies, the daily excerpt.
 */
package app.reading

import app.account.AccountViewModel as AppState
import app.net.DailyPrompt
import app.net.ProfileSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DailyOpener(
    private val profile: ProfileSummary?,
    private val dailyPrompt: DailyPrompt?,
    private val scope: CoroutineScope,
    private val appState: AppState
) : Function1<String?, Unit> {

    override fun invoke(promptText: String?) {
        // Without a profile the call does nothing and launches no coroutine.
        val currentProfile = profile ?: return
        // The excerpt is only passed on for excerpt prompts opened with a text.
        val dailyExcerpt = dailyPrompt?.excerpt
        val excerpt = if (dailyExcerpt != null && dailyPrompt?.isExcerpt == true && promptText != null) dailyExcerpt else null
        scope.launch {
            ArchiveReadingCoroutine(appState, currentProfile, promptText, excerpt)()
        }
    }
}
