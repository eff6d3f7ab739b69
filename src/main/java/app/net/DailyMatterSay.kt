/*
 * Serializable statement linking said text to a concern id; fields default to empty.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class DailyMatterSay(val id: String = "", val said: String = "", val concernId: String = "")
