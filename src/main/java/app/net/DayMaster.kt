package app.net

import kotlinx.serialization.Serializable

/**
 * The chart's day master (日主): its heavenly [stem], that stem's [element] and [polarity] (阴/阳),
 * and how strongly the chart carries it ([strength]). Absent keys decode to empty strings.
 */
@Serializable
data class DayMaster(
    val polarity: String = "",
    val element: String = "",
    val stem: String = "",
    val strength: String = "",
)
