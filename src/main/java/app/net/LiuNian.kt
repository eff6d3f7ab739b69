/*
 * Serializable holder for two optional strings, both null when absent.
 */
package app.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welnorio.app.net.LiuNian")
data class LiuNian(
  val ganZhi: String? = null,
  val stemTenGod: String? = null,
)
