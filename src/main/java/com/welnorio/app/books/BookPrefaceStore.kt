package com.welnorio.app.books

import app.net.Api
import kotlin.coroutines.cancellation.CancellationException

/**
 * In-memory cache of prebuilt-book prefaces, keyed by [BookPrefaceKind.apiKind].
 * A successful fetch is cached for the process lifetime; a failed fetch is NOT
 * cached, so the next load retries the API.
 */
internal object BookPrefaceStore {
    private val cache = mutableMapOf<String, BookPreface>()

    /** Load the preface for [kind], or null on miss/bad data. Caches successes. */
    suspend fun load(kind: BookPrefaceKind): BookPreface? {
        // A hit skips the network; entries are never evicted or refreshed.
        cache[kind.apiKind]?.let { return it }
        // Fetch and parse failures both become null, so nothing is stored and the next call
        // retries.
        val preface = runCatching {
            BookPreface.parse(Api.fetch("/api/book-preface?kind=${kind.apiKind}"))
        }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: return null
        cache[kind.apiKind] = preface
        return preface
    }
}
