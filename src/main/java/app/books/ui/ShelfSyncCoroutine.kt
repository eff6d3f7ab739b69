/*
 * Updates the shelf's topic state in one of two ways. When useCache is set, it hands everything to
 * loadShelf and returns. Otherwise, if a fetch is wanted, it fetches the shelf by id and writes
 * its generated map and blocked set into the shared states. Only the cache path uses the history
 * states, scope, offline flag, json and onUpdate.
 */
package app.books.ui

import androidx.compose.runtime.MutableState
import com.welnorio.app.books.BookTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json

suspend fun syncShelf(
    useCache: Boolean,
    shouldFetch: Boolean,
    shelfId: String?,
    isOffline: Boolean,
    scope: CoroutineScope,
    topicSetA: MutableState<ui.ChartHistory>,
    topicSetB: MutableState<ui.QuestionHistory>,
    topicSetC: MutableState<ui.StarterQuestionHistory>,
    topicSetD: MutableState<ui.ChartHistory>,
    topicSetE: MutableState<ui.QuestionHistory>,
    generatedTopics: MutableState<Map<BookTopic, String>>,
    blockedTopics: MutableState<Set<BookTopic>>,
    currentTopic: MutableState<BookTopic>,
    onUpdate: (Owner) -> Unit,
    json: Json,
) {
    if (useCache) {
        loadShelf(
            scope,
            topicSetA,
            topicSetB,
            topicSetC,
            topicSetD,
            topicSetE,
            shelfId,
            isOffline,
            generatedTopics,
            blockedTopics,
            currentTopic,
            onUpdate,
            json,
            useCache,
        )
        return
    }
    if (!shouldFetch) return
    // A null shelf ends the sync with no state changed.
    val shelf = BookTopic.fetchShelf(shelfId) ?: return
    generatedTopics.value = shelf.generated
    blockedTopics.value = shelf.blocked
    // Move off a topic that is already generated or blocked to the first offered one still open
    if (shelf.generated[currentTopic.value] != null || shelf.blocked.contains(currentTopic.value)) {
        // If every offered topic already has generated text, currentTopic is left as it is.
        BookTopic.offered(shelf.blocked, shelf.generated.keys)
            .firstOrNull { shelf.generated[it] == null }
            ?.let { currentTopic.value = it }
    }
}
