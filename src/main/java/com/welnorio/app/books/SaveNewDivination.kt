package com.welnorio.app.books

import android.content.Context

internal suspend fun saveNewDivination(
    context: Context,
    account: String,
    reading: Reading,
    kind: String,
    text: String,
    keep: kotlinx.serialization.json.b_2,
    ctx: kotlinx.serialization.json.b_2,
    moment: kotlinx.serialization.json.b_2,
) {
    // The new entry takes its id and title from the reading. The keep value is stored as the
    // entry's board, and ctx and moment are stored as given.
    DivinationCache.save(
        context = context,
        accountId = account,
        saved = SavedDivination(
            readingId = reading.id,
            kind = kind,
            title = reading.title,
            text = text,
            board = keep,
            ctx = ctx,
            moment = moment,
        ),
    )
}
