package com.welnorio.app.books

/**
 * Only reading.id goes to the request; other Reading fields are ignored.
 */
internal suspend fun fetchBoardJob(kind: String, reading: Reading) =
    fetchCastResponse(kind, reading.id)
