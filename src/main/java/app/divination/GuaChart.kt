/*
 * Serializable chart of seven fields, each with a default, so a missing key decodes to its empty
 * value.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class GuaChart(
  val ben: Hexagram2 = Hexagram2(),
  val moving: Int = 0,
  val body: Side = Side(),
  val use: Side = Side(),
  val tiyong: TiYong = TiYong(),
  val hu: Derived = Derived(),
  val bian: Derived = Derived()
) {
}
