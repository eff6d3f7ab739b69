/*
 * Wraps a list of history items; nextOffset is null when omitted.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class MonthlyHistoryResponse(
    val items: List<MonthlyHistoryItem>,
    val nextOffset: Int? = null
)
