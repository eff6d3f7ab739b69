package app.net

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** One item of GET /api/my-readings. */
@Serializable
data class SavedReadingDto(
    val id: String,
    val kind: String = "",
    val title: String = "",
    val created: Long = 0,
    val profileId: String? = null,
    val readingTopic: String? = null,
    val relook: JsonObject? = null,
)
