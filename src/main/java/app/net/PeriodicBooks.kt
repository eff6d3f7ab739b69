package app.net

import kotlinx.serialization.Serializable

/** The monthly, annual and next annual book summaries. */
@Serializable
data class PeriodicBooks(
    val monthly: PeriodicBookSummary? = null,
    val annual: PeriodicBookSummary? = null,
    val annualNext: PeriodicBookSummary? = null,
) {
    /** The three summaries in order: monthly, annual, annualNext. */
    fun toList(): List<PeriodicBookSummary?> = listOf(monthly, annual, annualNext)
}
