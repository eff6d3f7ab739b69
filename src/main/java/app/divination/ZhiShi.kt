/*
 * Serializable door name and palace number, defaulting to empty and zero.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class ZhiShi(
  val door: String = "",
  val palace: Int = 0
)
