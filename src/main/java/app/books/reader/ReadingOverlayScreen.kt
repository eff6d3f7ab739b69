package app.books.reader

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import app.account.AccountViewModel
import app.ask.ThreadOverlayThread
import app.login.AppLoginSheet
import app.net.ProfileSummary
import com.welnorio.app.books.Reading
import kotlinx.coroutines.CoroutineScope

/**
 * The screen for [overlay]; system back and each screen's back bar call [onClose]. The areas'
 * screens are not in the build yet, so each overlay but the web sign-in sheet and the thread shows a titled placeholder.
 */
@Composable
fun ReadingOverlayScreen(
    overlay: Any,
    state: AccountViewModel,
    scope: CoroutineScope,
    onOpenQa: (Reading) -> Unit,
    onOpenWeb: (String) -> Unit,
    onOpenProfile: (ProfileSummary) -> Unit,
    onOpenShare: (Reading) -> Unit,
    onClose: () -> Unit,
) {
    BackHandler(onBack = onClose)
    when (val shown = overlay as ReadingOverlay) {
        is ReadingDetailOverlay -> if (shown.reading.kind == "report") com.welnorio.app.books.PersonalBookReader(state, shown.reading, onClose) { onOpenQa(shown.reading) } else ShellPlaceholder(shown.reading.title, onClose)
        is ConsultationOverlay -> ShellPlaceholder("续问", onClose)
        ChartOverlay -> ShellPlaceholder("命盘", onClose)
        is TopicOverlay -> ShellPlaceholder(shown.topic.bookTitle, onClose)
        is ArticleOverlay -> ShellPlaceholder("文章", onClose)
        is ReadingQaOverlay -> ShellPlaceholder(shown.reading.title, onClose)
        is BlockGroupOverlay -> ShellPlaceholder("合盘", onClose)
        is WebPageOverlay -> ShellPlaceholder(shown.url, onClose)
        is ThreadOverlay -> ThreadOverlayThread(state, shown.threadId, onClose)
        is ProfileOverlay -> ShellPlaceholder(shown.profile.title, onClose)
        is AskOverlay -> ShellPlaceholder("续问", onClose, shown.question.ifBlank { null })
        is ReadingShareOverlay -> ShellPlaceholder(shown.reading.title, onClose)
        is AppLoginOverlay -> AppLoginSheet(shown.requestId, onClose)
        is SynastryInviteOverlay -> app.divination.SynastryForm(shown.token, onClose)
    }
}
