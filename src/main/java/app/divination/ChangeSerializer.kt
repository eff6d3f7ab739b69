/*
 * Serializable record of ganZhi, relation and kinds, with a serial name pinned by annotation
 * rather than taken from the class name.
 */
package app.divination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welnorio.app.cast.LiuyaoPan.Change")
internal data class Change(
  val ganZhi: String = "",
  val relation: String = "",
  val kinds: List<String> = emptyList(),
)
