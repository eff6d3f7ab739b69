/*
 * Stores a freshly loaded divination in the per-account cache, built from the reading's metadata,
 * the fetched text and the JSON parts.
 */
package com.welnorio.app.books

import android.content.Context

internal suspend fun saveNewDivination(
    context: Context,
    account: String,
    reading: Reading,
    kind: String,
    text: String,
    keep: kotlinx.serialization.json.JsonElement?,
    ctx: kotlinx.serialization.json.JsonElement?,
    moment: kotlinx.serialization.json.JsonElement?,
) {
    // The id and title come from `reading`, and `reading` stores the fetched text. The board is
    // stored from `keep`, so the caller decides which board JSON is persisted.
    DivinationCache.save(
        context = context,
        account = account,
        saved = SavedDivination(
            id = reading.id,
            kind = kind,
            title = reading.title,
            reading = text,
            board = keep,
            ctx = ctx,
            moment = moment,
        ),
    )
}
