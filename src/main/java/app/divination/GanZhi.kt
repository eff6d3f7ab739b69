package app.divination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Year / month / day / hour pillars. */
@Serializable
@SerialName("com.welnorio.app.cast.QimenPan.GanZhi")
data class GanZhi(
    val year: String = "", // 年柱
    val month: String = "", // 月柱
    val day: String = "", // 日柱
    val hour: String = "", // 时柱
)
