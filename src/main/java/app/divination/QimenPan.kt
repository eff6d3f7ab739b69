/*
 * Serializable qimen chart holding metadata, zhiFu, zhiShi, yongShen, palaces and patterns, with
 * palace lookups.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class QimenPan(
  val meta: PanMeta = PanMeta(),
  val zhiFu: ZhiFu = ZhiFu(),
  val zhiShi: ZhiShi = ZhiShi(),
  val yongShen: YongShen = YongShen(),
  val palaces: List<Palace> = listOf<Palace>(),
  val patterns: List<Pattern3> = listOf<Pattern3>()
) {
  /**
   * Matches on each palace's index field, not its position in the list, and returns the first hit
   * or null.
   */
  fun findPalace(i: Int): Palace? = palaces.find { x -> x.index == i }

  fun getPalaceName(i: Int): String = findPalace(i)?.name ?: ""
}
