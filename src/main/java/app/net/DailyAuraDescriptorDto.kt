/*
 * Any field missing from the JSON decodes to its default, such as version 2, material "earth" and
 * intensity 0.34.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class DailyAuraDescriptorDto(
  val version: Int = 2,
  val material: String = "earth",
  val form: String = "innerFlow",
  val motion: String = "neutral",
  val intensity: Double = 0.34,
  val seed: Long = 0,
  val axisX: Double = 0.0,
  val axisY: Double = 0.0,
)
