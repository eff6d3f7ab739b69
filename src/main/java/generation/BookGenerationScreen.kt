package generation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.books.ui.BookGenerationProgress
import app.components.TopBar
import app.components.primaryButton
import app.net.Api
import app.net.StreamEvent
import app.net.ssePost
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import com.welnorio.app.books.BookTopic
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Writes the profile's book on [topic] (the personal book by default, on which the periodic books rest):
 * credits check, streamed writing, filing into the shelf; then hands over with [onOpenBook].
 */
@Composable
fun BookGenerationScreen(profileId: String, onBack: () -> Unit, onOpenBook: () -> Unit, topic: BookTopic = BookTopic.PERSONAL) {
    val c = ThemeConstants.colorsFor()
    val scope = rememberCoroutineScope()
    androidx.activity.compose.BackHandler { onBack() }
    // "check" while the shelf is read, then "intro", "writing" or "done".
    var status by remember(profileId) { mutableStateOf("check") }
    var message by remember(profileId) { mutableStateOf<String?>(null) }
    var written by remember(profileId) { mutableStateOf(0) }
    LaunchedEffect(profileId) {
        // A personal book already on the shelf needs no writing.
        val shelf = BookTopic.fetchShelf(profileId)
        if (shelf?.generated?.get(topic) != null) {
            status = "done"
            onOpenBook()
        } else status = "intro"
    }

    fun start() {
        if (status == "writing") return
        message = null
        status = "writing"
        written = 0
        scope.launch {
            val credits = runCatching {
                Api.fetch("/api/auth/me")["user"]?.jsonObject?.get("credits")?.jsonPrimitive?.intOrNull
            }.getOrNull()
            // Only a known balance below the 100 a book costs blocks the writing.
            if (credits != null && credits < 100) {
                message = "这一册需 100 问币，当前余额 $credits。"
                status = "intro"
                return@launch
            }
            runCatching {
                var artifactId: String? = null
                ssePost("/api/llm-reading", buildJsonObject {
                    put("kind", "report")
                    put("profileId", profileId)
                    put("topic", topic.key)
                }).collect { event ->
                    when (event) {
                        is StreamEvent.Delta -> written += event.text.length
                        is StreamEvent.Done -> artifactId = (event.meta["savedId"] ?: event.meta["artifactId"])
                            ?.jsonPrimitive?.contentOrNull
                    }
                }
                val saved = artifactId ?: throw java.io.IOException("命书已经写好了，只是没拿到归档凭据。稍后到命书册确认，不会重复扣费。")
                Api.postJson("/api/save-reading", buildJsonObject {
                    put("kind", "report"); put("artifactId", saved)
                    put("profileId", profileId)
                })
            }.onSuccess {
                status = "done"
                onOpenBook()
            }.onFailure { error ->
                message = error.message ?: "这一册暂时没写成，请稍后再试。"
                status = "intro"
            }
        }
    }

    Column(Modifier.fillMaxSize().background(c.parchment)) {
        TopBar(topic.bookTitle, onBack)
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            when (status) {
                "check" -> Text("正在核对档案…", style = TextStyles.bodyMedium.withColor(c.stone))
                "writing" -> {
                    // The stage line moves on with the streamed text, one stage per 800 characters.
                    val stages = BookGenerationProgress.chartStages
                    val stage = stages[minOf(stages.size - 1, written / 800)]
                    Text(stage.title, style = TextStyles.titleSerif.withColor(c.brand))
                    Text(stage.detail, style = TextStyles.bodyMedium.withColor(c.stone))
                }
                "done" -> Text("已入命书册。", style = TextStyles.bodyMedium.withColor(c.stone))
                else -> {
                    Text("年册与月册都从个人命书推来，这个档案还没有个人命书。", style = TextStyles.bodyLarge.withColor(c.brand))
                    Text(topic.detail, style = TextStyles.bodyMedium.withColor(c.stone))
                    primaryButton("生成${topic.bookTitle}", { start() })
                    message?.let { Text(it, style = TextStyles.bodyMedium.withColor(c.seal)) }
                }
            }
        }
    }
}
