/*
 * Writes an already saved divination back to the cache with fresh board, context and moment
 * values.
 */
package com.welnorio.app.books

import android.content.Context

internal suspend fun saveCachedDivination(
    context: Context,
    account: String,
    cached: SavedDivination,
    board: kotlinx.serialization.json.JsonElement?,
    ctx: kotlinx.serialization.json.JsonElement?,
    moment: kotlinx.serialization.json.JsonElement?,
) {
    // `copy` keeps id, kind, title and reading from `cached` and replaces only the three JSON
    // fields. A null argument clears the stored value rather than keeping the old one.
    DivinationCache.save(context = context, account = account, saved = cached.copy(
        board = board,
        ctx = ctx,
        moment = moment,
    ))
}
