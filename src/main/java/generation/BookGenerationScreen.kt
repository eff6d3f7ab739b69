package generation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.books.ui.BookGenerationJob
import app.books.ui.BookGenerationProgress
import app.components.TopBar
import app.components.primaryButton
import app.net.LinkHelper
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import com.welnorio.app.books.BookTopic
import com.welnorio.app.books.Reading
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Writes the profile's book on [topic] (the personal book by default, on which the periodic books rest):
 * the BookGenerationJob checks the shelf and the credits, streams the writing and files it;
 * then the written reading goes to [onOpenBook].
 */
@Composable
fun BookGenerationScreen(profileId: String, onBack: () -> Unit, onOpenBook: (Reading) -> Unit, topic: BookTopic = BookTopic.PERSONAL) {
    val c = ThemeConstants.colorsFor()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    androidx.activity.compose.BackHandler { onBack() }
    // "check" while the shelf is read, then "intro", "writing" or "done" (the BookGenerationJob's states).
    val status = remember(profileId) { mutableStateOf("check") }
    val message = remember(profileId) { mutableStateOf<String?>(null) }
    val link = remember(profileId) { mutableStateOf<String?>(null) }
    val selected = remember(profileId) { mutableStateOf(topic) }
    val generated = remember(profileId) { mutableStateOf<Map<BookTopic, Reading>>(emptyMap()) }
    val blocked = remember(profileId) { mutableStateOf<Set<BookTopic>>(emptySet()) }
    val reconnecting = remember(profileId) { mutableStateOf(false) }
    // The streamed text so far; the stage line follows its length.
    val streamed = remember(profileId) { mutableStateOf("") }
    LaunchedEffect(profileId) {
        // A book already on the shelf needs no writing.
        val written = BookTopic.fetchShelf(profileId)?.generated?.get(topic)
        if (written != null) {
            status.value = "done"
            onOpenBook(written)
        } else status.value = "intro"
    }

    fun start() {
        if (status.value == "writing") return
        message.value = null
        link.value = null
        streamed.value = ""
        status.value = "writing"
        val body = buildJsonObject {
            put("kind", "report")
            put("profileId", profileId)
            put("topic", selected.value.key)
        }
        scope.launch {
            BookGenerationJob(profileId, true, generated, blocked, selected, onOpenBook, status, message, link, body, reconnecting, streamed, false)
        }
    }

    val shown = selected.value
    Column(Modifier.fillMaxSize().background(c.parchment)) {
        TopBar(shown.bookTitle, onBack)
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            when (status.value) {
                "check" -> Text("正在核对档案…", style = TextStyles.bodyMedium.withColor(c.stone))
                "writing" -> {
                    // The stage line moves on with the streamed text, one stage per 800 characters.
                    val stages = BookGenerationProgress.chartStages
                    val stage = stages[minOf(stages.size - 1, streamed.value.length / 800)]
                    Text(stage.title, style = TextStyles.titleSerif.withColor(c.brand))
                    Text(stage.detail, style = TextStyles.bodyMedium.withColor(c.stone))
                }
                "done" -> Text("已入命书册。", style = TextStyles.bodyMedium.withColor(c.stone))
                else -> {
                    // The personal book is the one the periodic books rest on; a topic book shows only its own detail.
                    if (shown == BookTopic.PERSONAL) Text("年册与月册都从个人命书推来，这个档案还没有个人命书。", style = TextStyles.bodyLarge.withColor(c.brand))
                    Text(shown.detail, style = TextStyles.bodyMedium.withColor(c.stone))
                    primaryButton("生成${shown.bookTitle}", { start() })
                    message.value?.let { Text(it, style = TextStyles.bodyMedium.withColor(c.seal)) }
                    // A shortage leaves the top-up page in link.
                    link.value?.let { url -> primaryButton("去充值", { LinkHelper.openUrl(context, url) }) }
                }
            }
        }
    }
}
