/*
 * Holds one history entry as five plain strings, serializable through kotlinx.serialization.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class MonthlyHistoryItem(
    val id: String,
    val profileId: String,
    val label: String,
    val dateRange: String,
    val theme: String
)
