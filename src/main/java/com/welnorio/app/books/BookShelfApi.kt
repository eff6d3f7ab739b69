package com.welnorio.app.books

import app.net.Api
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.coroutines.cancellation.CancellationException

/**
 * Shelf management endpoints:
 *  - [delete] POST /api/delete-reading {id} — delete a reading.
 *  - [rename] POST /api/rename-reading {id, title} — rename a book.
 *
 * Failures inside a call, other than cancellation, are not thrown: the call returns the error text
 * (or a fallback message) instead, and `null` on success.
 */
object BookShelfApi {

    /**
     * Delete a reading. Returns `null` on success, or the server's error
     * text on failure.
     */
    suspend fun delete(reading: Reading): String? {
        // An ApiException's message wins, then any other failure's message; the fixed text is used
        // only when the message is null.
        return runCatching {
            val body = buildJsonObject {
                put("id", reading.id)
            }
            Api.postJson("/api/delete-reading", body)
        }.fold(
            onSuccess = { null },
            onFailure = { e ->
                if (e is CancellationException) throw e
                (e as? Api.ApiException)?.message ?: (e.message ?: "没能删除，请稍后再试。")
            }
        )
    }

    /**
     * Rename a reading. Trims whitespace, no-ops on empty / unchanged, and
     * returns `null` on success or the server's error text on failure.
     */
    suspend fun rename(reading: Reading, newTitle: String): String? {
        val title = newTitle.trim()
        // Empty or unchanged titles return null without a request, so callers cannot tell this
        // no-op from a successful rename.
        if (title.isEmpty() || title == reading.title) return null
        return runCatching {
            val body = buildJsonObject {
                put("id", reading.id)
                // The trimmed title is sent, not newTitle as given.
                put("title", title)
            }
            Api.postJson("/api/rename-reading", body)
        }.fold(
            onSuccess = { null },
            onFailure = { e ->
                if (e is CancellationException) throw e
                (e as? Api.ApiException)?.message ?: (e.message ?: "没能改名，请稍后再试。")
            }
        )
    }
}
