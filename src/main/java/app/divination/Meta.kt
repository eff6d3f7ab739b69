/*
 * Serializable holder whose six fields all default to empty values, making each optional when
 * decoded.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class Meta(
    val solar:String = "",
    val ganZhi:GanZhiDraft = GanZhiDraft(),
    val jieQi:String = "",
    val xunKong:List<String> = emptyList(),
    val methodLabel:String = "",
    val values:List<Int> = emptyList()
)
