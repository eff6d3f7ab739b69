/*
 * Posts a UI document block action from a coroutine and applies the outcome only if the session
 * did not change. The busy flag covers the whole request, and the error message is reset at the
 * start. On success, onBegin receives the draft, then onResult runs, then the answer map stores
 * the value under the block id.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.net.Api
import app.net.JsonStrings.stringOrEmpty
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class UiDocActionHandler(
    private val scope: CoroutineScope,
    private val onBegin: (String) -> Unit,
    private val onResult: (JsonObject?) -> Unit,
    private val answers: MutableMap<String, String>,
    private val busy: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val roundData: JsonObject,
) : (JsonObject, String, String, String) -> Unit {
    override fun invoke(node: JsonObject, type: String, value: String, draft: String) {
        scope.launch {
            busy.value = true
            errorMessage.value = null
            // Captures the session id and the Api session so the check after the request can tell
            // whether either one changed.
            val generation = app.net.SessionIdProvider.current() to Api.session
            try {
                Api.postJson("/api/ui-docs/action", buildJsonObject {
                    put("roundId", roundData["roundId"].stringOrEmpty())
                    put("blockId", node["id"].stringOrEmpty())
                    put("revision", roundData["contentRevision"].stringOrEmpty())
                    put("action", type)
                    put("value", value)
                    // Each call sends a fresh random action id.
                    put("actionId", UUID.randomUUID().toString())
                })
                // Only apply the result if nothing changed while the request was running.
                if (generation == app.net.SessionIdProvider.current() to Api.session) {
                    onBegin(draft)
                    // Only a choice_filled action yields a result naming the round, the block and
                    // the chosen option; every other type passes null to onResult.
                    val result = if (type == "choice_filled") {
                        buildJsonObject {
                            put("roundId", roundData["roundId"].stringOrEmpty())
                            put("blockId", node["id"].stringOrEmpty())
                            put("optionId", value)
                        }
                    } else null
                    onResult(result)
                    answers[node["id"].stringOrEmpty()] = value
                }
            } catch (error: Exception) {
                // Cancellation is rethrown so the coroutine ends without showing an error; finally
                // still clears busy.
                if (error is CancellationException) throw error
                errorMessage.value = error.message ?: "暂时没有保存，请重试。"
            } finally {
                busy.value = false
            }
        }
    }
}
