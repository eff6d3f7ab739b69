package app.ask

import app.net.Api
import app.net.AskThread
import kotlinx.serialization.json.JsonArray

/** The chat threads (GET /api/chat-threads) as ThreadsLoadCoroutine loads them for one reading. */
object AskThreadRepository {
    /** The account's threads on the reading [readingId]; none when the list has no threads. */
    suspend fun loadThreads(readingId: String): List<AskThread> {
        val threads = Api.fetch("/api/chat-threads")["threads"] as? JsonArray ?: return emptyList()
        return threads.mapNotNull { runCatching { Api.json.decodeFromJsonElement(AskThread.serializer(), it) }.getOrNull() }
            .filter { it.readingId == readingId }
    }
}
