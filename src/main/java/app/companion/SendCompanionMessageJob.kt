/*
 * Posts a message for a reading and streams the reply into the turn list through
 * CompanionReplyCollector, under a new random id so the reply gets its own turn. On failure the
 * streaming flag is cleared and cancellation is rethrown. Any other error shows a text and puts
 * the message back into the retry input. The flag is cleared again at the end on every path that
 * does not throw.
 */
package app.companion

import androidx.compose.runtime.MutableState
import app.net.Api.ApiException
import app.net.ssePost
import com.welnorio.app.books.Reading
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

suspend fun sendCompanionMessage(reading: Reading, message: String, streamingState: MutableState<Boolean>, turnsState: MutableState<List<CompanionTurn>>, errorState: MutableState<String?>, retryInputState: MutableState<String>): Unit {
    val uuid = UUID.randomUUID().toString()
    val replyRef = Ref.ObjectRef<String>()
    // Starts empty so the collector's deltas concatenate onto "".
    replyRef.element = ""
    runCatching {
        buildJsonObject {
            put("savedId", reading.id)
            put("text", message)
        }.let {
            ssePost("/api/companion", it).collect(CompanionReplyCollector(replyRef, uuid, streamingState, turnsState))
        }
    }.onFailure {
        streamingState.value = false
        if (it is CancellationException) throw it
        val message2 = (it as? ApiException)?.message ?: it.message ?: ""
        errorState.value =
            if (message2.isBlank()) "刚才那句断了，请重试。" else message2
        // Restores the sent text so the user can send it again.
        retryInputState.value = message
    }
    streamingState.value = false
}
