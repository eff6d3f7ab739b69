package com.welnorio.app.books

import kotlinx.serialization.Serializable

/**
 * 你关心的事：用户写下的关注 [text] 与本月对它的回应 [answer]。
 */
@Serializable
data class MonthlyBookConcern(
    val text: String = "",
    val answer: String = "",
)
