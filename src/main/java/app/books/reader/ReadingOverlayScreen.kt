package app.books.reader

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.welnorio.app.books.BookTopic
import kotlinx.coroutines.launch

/**
 * The screen for [overlay]; system back and each screen's back bar call [onClose], the conversation
 * list's [onCloseList] (back to where it was opened). The areas' screens not in the build yet show a
 * titled placeholder.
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
    onOpenThread: (String) -> Unit = {},
    onCloseList: () -> Unit = {},
    onClose: () -> Unit,
) {
    BackHandler(onBack = onClose)
    when (val shown = overlay as ReadingOverlay) {
        is ReadingDetailOverlay -> com.welnorio.app.books.ReaderScreen(state, shown.reading, onClose)
        is ConsultationOverlay -> renderConsultation(state, shown.route, { scope.launch { state.openReading(it, null) } }, onClose)
        ChartOverlay -> ChartWithPersonalBook(state, scope, onClose)
        is TopicOverlay -> TopicBook(state, scope, shown.id, shown.topic, onClose)
        is ArticleOverlay -> ShellPlaceholder("文章", onClose)
        is ReadingQaOverlay -> ThreadOverlayThread(state, AskThread.mainThreadId(shown.reading.id), onClose)
        is BlockGroupOverlay -> WebReadingShell("合盘", "/he", shown.group.query, "返回", onClose)
        is WebPageOverlay -> runCatching { URI(shown.url) }.getOrNull().let { WebReadingShell("", it?.rawPath.orEmpty(), it?.rawQuery.orEmpty(), "返回", onClose) }
        is ThreadOverlay -> ThreadOverlayThread(state, shown.threadId, onClose)
        ConversationsOverlay -> app.ask.ConversationScreen(state, null, onOpenThread, {}, onCloseList)
        is ProfileOverlay -> ChartWithPersonalBook(state, scope, onClose, shown.profile)
        is AskOverlay -> AskOverlayThread(state, shown.fresh, shown.question, onClose)
        is ReadingShareOverlay -> app.reading.SignShareSheet(state, onClose)
        is AppLoginOverlay -> AppLoginSheet(shown.requestId, onClose)
        is SynastryInviteOverlay -> app.divination.SynastryForm(shown.token, onClose) { state.loadReadings(true) }
    }
}

/**
 * [given]'s chart, else the current profile's: that one follows the dashboard, which a refresh after
 * sign-in empties and loads again, so a chart opened meanwhile is drawn once the profile is known.
 * Its "generate the personal book" action writes that book in place.
 */
@Composable
private fun ChartWithPersonalBook(state: AccountViewModel, scope: CoroutineScope, onClose: () -> Unit, given: ProfileSummary? = null) {
    val dashboard by state.dashboardState.collectAsState()
    val profile = given ?: dashboard?.profile
    var generating by remember { mutableStateOf(false) }
    if (generating) TopicBook(state, scope, profile?.id.orEmpty(), BookTopic.PERSONAL) { generating = false }
    else com.welnorio.app.books.ProfileChartLoader(state, profile?.id.orEmpty(), profile?.title.orEmpty(), onClose) { generating = true }
}

/**
 * The profile's book on [topic]: written if the shelf lacks it, then opened in the reader once the readings are refreshed
 * and the account reloaded (a written book was paid from its credits, which the prefaces show).
 */
@Composable
private fun TopicBook(state: AccountViewModel, scope: CoroutineScope, profileId: String, topic: BookTopic, onBack: () -> Unit) =
    generation.BookGenerationScreen(profileId, onBack, { written ->
        scope.launch {
            state.loadCurrentUser()
            state.refreshReadings(reset = true)
            state.openReading(written.id, null)
        }
    }, topic)
