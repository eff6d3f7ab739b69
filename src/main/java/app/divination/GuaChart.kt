package app.divination

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON missing any key still decodes to a chart.
 */
@Serializable
data class GuaChart(
  val ben: Hexagram = Hexagram(),
  val moving: Int = 0,
  val body: Body = Body(),
  val use: Body = Body(),
  val tiyong: Tiyong = Tiyong(),
  val hu: TrigramPair = TrigramPair(),
  val bian: TrigramPair = TrigramPair()
) {
}
