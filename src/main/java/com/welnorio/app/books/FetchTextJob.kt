package com.welnorio.app.books

/**
 * Only reading.id goes to the request; other Reading fields are ignored.
 */
internal suspend fun fetchTextJob(kind: String, reading: Reading) =
    fetchReadingText(kind, reading.id)
