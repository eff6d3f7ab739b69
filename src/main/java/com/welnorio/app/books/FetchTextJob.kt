/*
 * Fetches a reading's content by id and extracts its text for the given kind. Non-cancellation
 * failures become null.
 */
package com.welnorio.app.books

import app.net.Api
import java.net.URLEncoder
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun fetchTextJob(kind: String, reading: Reading) =
    fetchReadingText(kind, reading.id)

internal suspend fun fetchReadingText(kind: String, id: String): String? =
    runCatching {
        val book = DivinationBook
        // The id is URL-encoded before it goes into the query. For example, "a b&c" becomes
        // "a+b%26c", so an `&` cannot start a new parameter.
        book.readingText(Api.fetch("/api/reading-content?id=${encoded(id)}"), kind)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()

internal fun encoded(id: String): String = URLEncoder.encode(id, "UTF-8")
