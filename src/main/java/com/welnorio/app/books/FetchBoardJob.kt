/*
 * Requests the cast data for a saved reading by posting its id to a path chosen by `kind`. Any
 * failure other than cancellation yields null.
 */
package com.welnorio.app.books

import app.net.Api
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun fetchBoardJob(kind: String, reading: Reading) =
    fetchCastResponse(kind, reading.id)

internal suspend fun fetchCastResponse(kind: String, id: String): JsonObject? {
    // When `kind` has no cast path, the function returns null and sends no request.
    val path = DivinationBook.castPath(kind) ?: return null
    // A CancellationException is rethrown so that coroutine cancellation still propagates. Every
    // other failure becomes null.
    return runCatching {
        Api.postJson(path, buildJsonObject { put("savedId", id) })
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
