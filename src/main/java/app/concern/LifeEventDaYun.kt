/*
 * Serializable record of one DaYun period: index, ganZhi, stemTenGod and its year span.
 */
package app.concern

import kotlinx.serialization.Serializable

@Serializable
data class LifeEventDaYun(
    val index: Int? = null,
    val ganZhi: String = "",
    val stemTenGod: String? = null,
    val startYear: Int? = null,
    val endYear: Int? = null
)
