/*
 * Pairs a profile ID with optional periodic books and blocked topics, which default to none.
 */
package com.welnorio.app.books

import app.net.PeriodicBooks

private data class ShelfSummary(
    val profileId: String,
    val periodicBooks: PeriodicBooks?,
    val blockedTopics: Set<BookTopic> = emptySet()
)
