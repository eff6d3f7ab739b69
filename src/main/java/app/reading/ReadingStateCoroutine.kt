/*
 * Suspend action that loads the dashboard without forcing it. If the captured user and archive
 * still match the view model's current ones, it creates the chapter state for the archive's
 * reading once and raises the snackbar flag.
 */
package app.reading

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.ask.AskRoute as ChapterState
import app.net.AccountUser

class ReadingStateCoroutine(
    private val readingRepo: AccountViewModel,
    private val archiveId: String?,
    private val archiveState: MutableState<AccountUser?>,
    private val pageInfo: MutableState<ChapterState?>,
    private val snackbarState: MutableState<Boolean>
) : suspend () -> Unit {
    override suspend fun invoke() {
        val userId = archiveState.value?.email
        readingRepo.loadDashboard(force = false)
        // Identity is checked both before and after the reading lookup. Any mismatch returns
        // without touching pageInfo or the snackbar flag.
        if (userId != readingRepo.currentUser.value?.email) return
        if (archiveId != readingRepo.currentProfile()?.id) return
        val reading = archiveId?.let { readingRepo.findReadingById(it) }
        if (
            userId != readingRepo.currentUser.value?.email ||
            archiveId != readingRepo.currentProfile()?.id
        ) {
            return
        }
        // An existing pageInfo is never overwritten. When the reading is null, for example because
        // archiveId is null and there is no current profile, only the snackbar flag is set.
        if (reading != null && pageInfo.value == null) {
            pageInfo.value = ChapterState(
                thread = readingRepo.dailyThreadFor(reading),
                reading = reading
            )
        }
        snackbarState.value = true
    }
}
