package app.ask

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.components.ButtonComponents
import app.net.Api
import app.net.AskThread
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import java.net.URLEncoder
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * A saved answer's interactive document ([Round.ui]: {roundId, contentRevision, children}) under
 * the answer. Pressing a choice or an ask goes through [UiDocActionHandler] (POST
 * /api/ui-docs/action on the document's revision); once taken, the block's draft question goes to
 * [onDraft] and the document is read again from the thread's rounds, so it shows what the server
 * keeps and the next action carries the new revision.
 */
@Composable
fun UiDocPanel(thread: AskThread, round: Round, onDraft: (String) -> Unit) {
    val doc = remember(round.roundId, round.ui) { mutableStateOf(round.ui) }
    val ui = doc.value ?: return
    val scope = rememberCoroutineScope()
    val answers = remember(round.roundId) { mutableStateMapOf<String, String>() }
    val busy = remember(round.roundId) { mutableStateOf(false) }
    val error = remember(round.roundId) { mutableStateOf<String?>(null) }
    // While the document is read again nothing is pressed: the next action needs its new revision.
    val reloading = remember(round.roundId) { mutableStateOf(false) }
    val handler = remember(ui) {
        UiDocActionHandler(
            scope,
            { draft -> if (draft.isNotBlank()) onDraft(draft) },
            {
                reloading.value = true
                scope.launch {
                    runCatching { Api.fetch("/api/chat-rounds?threadId=" + URLEncoder.encode(thread.id, "UTF-8")) }
                        .onFailure { error.value = it.message ?: "暂时无法读取续问" }
                        .getOrNull()?.let { json -> (json["rounds"] as? JsonArray).orEmpty() }
                        ?.firstOrNull { (it as? JsonObject)?.get("id")?.jsonPrimitive?.contentOrNull == round.roundId }
                        ?.let { (it as JsonObject)["ui"] as? JsonObject }
                        ?.let { doc.value = it }
                    reloading.value = false
                }
            },
            answers,
            busy,
            error,
            ui,
        )
    }
    ButtonComponents.Children(ButtonComponents.asArray(ui["children"]), !busy.value && !reloading.value, answers, handler)
    error.value?.let { Text(it, style = TextStyles.caption.withColor(currentInkPalette().accent)) }
}
