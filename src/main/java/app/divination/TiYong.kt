/*
 * Three strings, empty by default; GuaChartTiYongSerializer reads and writes them.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class TiYong(
    val relation: String = "",
    val toward: String = "",
    val note: String = "",
)
