/*
 * Serializable holder for four optional integers; each absent key decodes to null.
 */
package app.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welnorio.app.net.LuckStart")
data class LuckStart(
  val years: Int? = null,
  val months: Int? = null,
  val days: Int? = null,
  val hours: Int? = null,
)
