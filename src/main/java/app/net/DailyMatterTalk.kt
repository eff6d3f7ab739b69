/*
 * Serializable prompt record tied to a concern id; any missing field decodes as an empty string.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class DailyMatterTalk(
    val concernId: String = "",
    val kind: String = "",
    val prompt: String = "",
)
