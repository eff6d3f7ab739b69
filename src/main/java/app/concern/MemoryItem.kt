package app.concern

import kotlinx.serialization.Serializable

/**
 * One remembered item of the profile digest (known or recent). Only id is required; dim marks an
 * item shown faded, and suggestEvent is a life event the item proposes to record.
 */
@Serializable
data class MemoryItem(
    val id: String,
    val text: String = "",
    val gist: String = "",
    val source: String = "",
    val date: String = "",
    val dim: Boolean = false,
    val suggestEvent: MemorySuggestEvent? = null,
)
