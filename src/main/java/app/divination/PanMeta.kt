/*
 * Pan metadata stored under a fixed serial name; every field has a default, so absent keys decode
 * to defaults.
 */
package app.divination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welnorio.app.cast.QimenPan.Meta")
data class PanMeta(
    val solar: String = "",
    val ganZhi: GanZhi = GanZhi(),
    val jieQi: String = "",
    val juName: String = "",
    val xunShou: String = "",
    val xunYi: String = "",
    val kongWang: KongWang = KongWang(),
    val maXing: MaXing = MaXing()
) {
    /**
     * Prints with the name Meta, not PanMeta.
     */
    override fun toString(): String =
        "Meta(solar=$solar, ganZhi=$ganZhi, jieQi=$jieQi, juName=$juName, xunShou=$xunShou, xunYi=$xunYi, kongWang=$kongWang, maXing=$maXing)"
}
