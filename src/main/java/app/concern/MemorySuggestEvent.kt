/*
 * Serializable suggested event; year is required, category defaults to "other".
 */
package app.concern

import kotlinx.serialization.Serializable

@Serializable
data class MemorySuggestEvent(
    val year: Int,
    val month: Int? = null,
    val category: String = "other",
    val note: String = ""
)
