/*
 * Suspend action that refreshes today's concern review for the view model's chart reading. It
 * resets the review state when there is no signed-in user or archive, or when the prompt is not
 * for today.
 */
package app.reading

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.ask.DateUtils2
import app.net.AccountUser
import app.net.DailyPrompt
import app.net.ProfileSummary

class ReadingSyncCoroutine(
    private val archive: ProfileSummary?,
    private val pageInfo: DailyPrompt?,
    private val snackbarState: ConcernReviewState,
    private val readingRepo: AccountViewModel,
    private val archiveState: MutableState<AccountUser?>
) : suspend () -> Unit {
    override suspend fun invoke() {
        val userId = archiveState.value?.email
        val archiveId = archive?.id
        val today = DateUtils2.today()
        // A null or empty email, or a missing archive, resets the state.
        if (userId.isNullOrEmpty() || archiveId == null) {
            snackbarState.reset()
            return
        }
        // A null prompt also resets, because its null dayKey never equals today's key.
        if (pageInfo?.dayKey != today) {
            snackbarState.reset()
            return
        }
        // A missing chart reading, or a user or archive that no longer matches the view model's current
        // one, ends the call without resetting or refreshing.
        val reading = readingRepo.chart.value ?: return
        if (userId != readingRepo.currentUser.value?.email || archiveId != readingRepo.currentProfile()?.id) return
        // The owner context ties the data to the user, the reading id and the day. fetch is passed
        // as an object, so refresh decides whether and when the daily slice is loaded.
        snackbarState.refresh(
            owner = DailyChatContext(owner = userId, readingId = reading.id, day = today),
            fetch = ReadingIdLoader(reading = reading, dayKey = today)
        )
    }
}
