package com.welnorio.app.books

import android.content.Context

internal suspend fun saveCachedDivination(
    context: Context,
    account: String,
    cached: SavedDivination,
    board: kotlinx.serialization.json.b_2,
    ctx: kotlinx.serialization.json.b_2,
    moment: kotlinx.serialization.json.b_2,
) {
    // Only board, ctx and moment are replaced. Id, kind, title and text stay as cached.
    DivinationCache.save(context = context, accountId = account, saved = cached.copy(
        board = board,
        ctx = ctx,
        moment = moment,
    ))
}
