/*
 * Serializable draft of the four pillars, each one empty by default.
 */
package app.divination

import kotlinx.serialization.Serializable

/** Year / month / day / hour pillars. */
@Serializable
data class GanZhiDraft(
    val year: String = "",
    val month: String = "",
    val day: String = "",
    val hour: String = "",
) {
    /**
     * Prints under the GanZhi label, so an all-default draft reads GanZhi(year=, month=, day=,
     * hour=).
     */
    override fun toString(): String = "GanZhi(year=$year, month=$month, day=$day, hour=$hour)"
}
