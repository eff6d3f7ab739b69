/*
 * Holds two serializable lookup maps, each defaulting to empty so absent fields decode as empty.
 */
package app.books.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.welnorio.app.chart.LunarTable")
data class LunarTable(val leap: Map<Int, Int> = emptyMap(), val days: Map<String, String> = emptyMap())
