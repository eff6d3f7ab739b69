/*
 * Serializable row that nests DailyMatterNode values: an optional next node (null by default) and
 * a rhythm list (empty by default).
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class DailyMatterRow(
  val id: String = "", val text: String = "", val askQuestion: String = "",
  val dueStated: Boolean = false, val dueLabel: String = "",
  val next: DailyMatterNode? = null, val rhythm: List<DailyMatterNode> = emptyList(),
)
