package app.books.reader

import app.account.BlockGroup
import app.net.ConsultationRoute
import app.net.ProfileSummary
import com.welnorio.app.books.BookTopic
import com.welnorio.app.books.Reading

/** A screen the shell shows over its tabs (ReadingScreen picks at most one, by priority). */
sealed interface ReadingOverlay

data class ReadingDetailOverlay(val reading: Reading) : ReadingOverlay
data class ConsultationOverlay(val route: ConsultationRoute) : ReadingOverlay
data object ChartOverlay : ReadingOverlay
data class TopicOverlay(val id: String, val topic: BookTopic) : ReadingOverlay
data class ArticleOverlay(val id: String) : ReadingOverlay
data class ReadingQaOverlay(val reading: Reading) : ReadingOverlay
data class BlockGroupOverlay(val group: BlockGroup) : ReadingOverlay
data class WebPageOverlay(val url: String) : ReadingOverlay
data class ThreadOverlay(val threadId: String) : ReadingOverlay
/** The list of every conversation (全部对话, app.ask.ConversationScreen). */
data object ConversationsOverlay : ReadingOverlay
data class ProfileOverlay(val profile: ProfileSummary) : ReadingOverlay
/** The ask screen: a [fresh] thread or not, its first [question], and the round [index] to show. */
data class AskOverlay(val fresh: Boolean, val question: String, val index: Int?) : ReadingOverlay
data class ReadingShareOverlay(val reading: Reading) : ReadingOverlay
/** A web sign-in waiting for approval on the phone (deep link app-login). */
data class AppLoginOverlay(val requestId: String) : ReadingOverlay
/** A synastry invitation (deep link synastry?invite=). */
data class SynastryInviteOverlay(val token: String) : ReadingOverlay
