/*
 * Drives one attempt to produce a book for the selected topic and reports each outcome through the
 * caller's Compose states. It first checks the profile's shelf, opening a topic already written or
 * steering away from a blocked one. It then stops authenticated users whose known balance is under
 * 100. Otherwise it generates the reading with fetchReadingWithRetry, files it via
 * /api/save-reading and passes the result to onReading. A failure either reopens an existing
 * reading, blocks the topic or shows the error.
 */
package app.books.ui

import androidx.compose.runtime.MutableState
import app.net.Api
import app.net.LinkHelper.pricingUrlFromError
import com.welnorio.app.books.BookTopic
import com.welnorio.app.books.Reading
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun BookGenerationJob(profileId: String,authenticated: Boolean,generatedState: MutableState<Map<BookTopic, Reading>>,blockedStateRef: MutableState<Set<BookTopic>>,selectedTopicState: MutableState<BookTopic>,onReading: (Reading) -> Unit,statusStateRef: MutableState<String>,messageStateRef: MutableState<String?>,linkStateRef: MutableState<String?>,requestBody: JsonObject,loadingStateRef: MutableState<Boolean>,balanceState: MutableState<String>,writingMode: Boolean) {
    // A topic that was already written is shown directly.
    BookTopic.fetchShelf(profileId)?.let { shelf ->
        generatedState.value = shelf.generated
        blockedStateRef.value = shelf.blocked
        shelf.generated[selectedTopicState.value]?.let {
            statusStateRef.value = "done"
            onReading(it)
            // This return leaves the whole function, not just the lambda, because let is inline.
            return
        }
        if (selectedTopicState.value in shelf.blocked) {
            messageStateRef.value = "未满 18 岁暂不提供婚姻感情命书。可以先看个人完整命书，或事业工作、财运积累、学业考试主题。"
            // Moves the selection to the first offered topic that has no reading yet; if none
            // qualifies, the selection stays as it is.
            BookTopic.offered(shelf.blocked, shelf.generated.keys).firstOrNull { shelf.generated[it] == null }?.let { selectedTopicState.value = it }
            statusStateRef.value = "intro"
            return
        }
    }
    // The balance is checked only for authenticated users.
    if (authenticated) {
        val credits = runCatching {
            Api.fetch("/api/auth/me")["user"]?.jsonObject
                ?.get("credits")?.jsonPrimitive?.int
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        if (credits != null && credits < 100) {
            messageStateRef.value = "这一册需 100 问币，当前余额 $credits。"
            linkStateRef.value = "https://books.example/pricing#packages"
            statusStateRef.value = "intro"
            return
        }
    }
    runCatching {
        val saved = fetchReadingWithRetry(
            loadingStateRef, balanceState, requestBody,
        ) ?: throw IOException("命书已经写好了，只是没拿到归档凭据。稍后到命书册确认，不会重复扣费。")
        val res = Api.postJson(
            "/api/save-reading",
            buildJsonObject {
                put("kind", "report"); put("artifactId", saved)
                put("profileId", profileId)
            },
        )
        // If the response carries no id, status still becomes done but onReading is not called.
        res["id"]?.jsonPrimitive?.content
    }.onSuccess { id ->
        statusStateRef.value = "done"
        id?.let { onReading(Reading(it, "report", selectedTopicState.value.bookTitle, 0L, profileId, selectedTopicState.value.key)) }
    }.onFailure { error ->
        if (error is CancellationException) throw error
        // Reopening one's own saved reading is a navigation, not a
        // failed launch.
        val apiError = error as? Api.ApiException
        // If no generated reading is found for this topic, handling falls through to the generic
        // error display.
        if (apiError?.errorMessage == "existing-personal-book") {
            BookTopic.fetchGenerated(profileId)?.get(selectedTopicState.value)?.let { reading ->
                statusStateRef.value = "done"
                onReading(reading)
                return
            }
        }
        // The server refused this topic for a minor: explain it, block the
        // topic and offer another one.
        if (apiError?.errorMessage == "minor-topic") {
            messageStateRef.value = error.message
                ?: "未满 18 岁暂不提供婚姻感情命书。可以先看个人完整命书，或事业工作、财运积累、学业考试主题。"
            // Set addition, so a topic already blocked is not added twice.
            blockedStateRef.value = blockedStateRef.value + selectedTopicState.value
            BookTopic.offered(blockedStateRef.value, generatedState.value.keys).firstOrNull { generatedState.value[it] == null }?.let { selectedTopicState.value = it }
            statusStateRef.value = "intro"
            loadingStateRef.value = false
            return
        }
        messageStateRef.value = apiError?.message ?: error.message
        linkStateRef.value = pricingUrlFromError(error)
        // In writing mode the error is shown while the writing screen stays up, instead of
        // returning to intro.
        statusStateRef.value = if (writingMode) "writing" else "intro"
        loadingStateRef.value = false
    }
}
