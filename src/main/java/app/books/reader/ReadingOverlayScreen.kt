package app.books.reader

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import app.account.AccountViewModel
import app.ask.AskOverlayThread
import app.ask.ThreadOverlayThread
import app.ask.renderConsultation
import app.login.AppLoginSheet
import app.net.AskThread
import app.net.ProfileSummary
import com.welnorio.app.books.Reading
import com.welnorio.app.books.WebReadingShell
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The screen for [overlay]; system back and each screen's back bar call [onClose]. The areas'
 * screens not in the build yet show a titled placeholder.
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
        is ReadingDetailOverlay -> com.welnorio.app.books.ReaderScreen(state, shown.reading, onClose)
        is ConsultationOverlay -> renderConsultation(state, shown.route, { scope.launch { state.openReading(it, null) } }, onClose)
        ChartOverlay -> state.currentProfile().let { com.welnorio.app.books.ProfileChartLoader(state, it?.id.orEmpty(), it?.title.orEmpty(), onClose) {} }
        is TopicOverlay -> ShellPlaceholder(shown.topic.bookTitle, onClose)
        is ArticleOverlay -> ShellPlaceholder("文章", onClose)
        is ReadingQaOverlay -> ThreadOverlayThread(state, AskThread.mainThreadId(shown.reading.id), onClose)
        is BlockGroupOverlay -> WebReadingShell("合盘", "/he", shown.group.query, "返回", onClose)
        is WebPageOverlay -> runCatching { URI(shown.url) }.getOrNull().let { WebReadingShell("", it?.rawPath.orEmpty(), it?.rawQuery.orEmpty(), "返回", onClose) }
        is ThreadOverlay -> ThreadOverlayThread(state, shown.threadId, onClose)
        is ProfileOverlay -> app.concern.ProfileScreen(state, onClose, onOpenProfile)
        is AskOverlay -> AskOverlayThread(state, shown.fresh, shown.question, onClose)
        is ReadingShareOverlay -> app.reading.SignShareSheet(state, onClose)
        is AppLoginOverlay -> AppLoginSheet(shown.requestId, onClose)
        is SynastryInviteOverlay -> app.divination.SynastryForm(shown.token, onClose)
    }
}
