package app.concern

import kotlinx.serialization.Serializable

/** Known, recent and requested memory items, with the window in days used for the recent ones. */
@Serializable
data class MemoryUnderstanding(
    val known: List<MemoryItem> = emptyList(),
    val recent: List<MemoryItem> = emptyList(),
    val requests: List<MemoryRequest> = emptyList(),
    val recentDays: Int = 30,
)
