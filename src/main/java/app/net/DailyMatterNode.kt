/*
 * Serializable day entry whose fields default to empty strings when absent from input.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class DailyMatterNode(val dayKey: String = "", val label: String = "", val reason: String = "")
