/*
 * Suspend action that looks up the reading behind an archived profile summary. When none is found
 * it emits an error message and stops; otherwise it navigates to that reading's daily thread.
 */
package app.reading

import app.account.AccountViewModel
import app.net.DailyExcerpt
import app.net.ProfileSummary
import app.util2.AppUtils

class ArchiveReadingCoroutine(
    private val readingRepo: AccountViewModel,
    private val archive: ProfileSummary,
    private val bookPageId: String?,
    private val pageContext: DailyExcerpt?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val reading = readingRepo.findReadingById(archive.summaryId)
        if (reading == null) {
            readingRepo.errorText.emit("没有找到这个档案对应的个人命书，请先在命书册确认档案。")
            return
        }
        // Both pending values are set before navigation is emitted. A null page context sets the
        // pending note to null.
        readingRepo.pendingQuestion.value = bookPageId
        readingRepo.pendingNote.value = pageContext?.buildExcerpt(AppUtils.currentLanguage)
        readingRepo.navigation.emit(readingRepo.getDailyThread(reading))
    }
}
