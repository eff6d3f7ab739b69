package app.concern

import kotlinx.serialization.Serializable

/**
 * A life-event category offered by the server: key is what LifeEvent.category holds, label what
 * LifeEvent.categoryLabel shows.
 */
@Serializable
data class LifeEventCategory(
    val key: String,
    val label: String = "",
)
