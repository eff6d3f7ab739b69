/*
 * Loads a reading's text and board concurrently and returns them together.
 */
package com.welnorio.app.books

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Both requests start before either is awaited, so they run in parallel. The result is the pair
 * (text, board), and either part may be null.
 */
internal suspend fun loadDivinationParts(kind: String, reading: Reading) = coroutineScope {
    val textJob = async { fetchTextJob(kind, reading) }
    val boardJob = async { fetchBoardJob(kind, reading) }
    val text = textJob.await()
    val board = boardJob.await()
    Pair(text, board)
}
