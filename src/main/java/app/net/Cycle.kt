package app.net

import kotlinx.serialization.Serializable

/**
 * The dashboard's luck cycle: five-element counts and roles, the chart pattern, the luck periods
 * (大运) with the current one, and the current year's flow.
 */
@Serializable
data class Cycle(
    val pattern: String = "",
    val elements: List<WuxingCount> = emptyList(),
    val favorableElements: List<String> = emptyList(),
    val conditionalElements: List<String> = emptyList(),
    val cautionElements: List<String> = emptyList(),
    val periods: List<DaYun>? = null,
    val currentPeriod: DaYun? = null,
    val currentYear: AnnualFlow? = null,
    val dayMaster: DayMaster = DayMaster(),
)
