package app.net

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object missing any of these keys still decodes, with
 * optional values left null.
 */
@Serializable
data class PeriodicBookSummary(
    val kind: String = "",
    val cost: Int? = null,
    val exists: Boolean = false,
    val loadState: String? = null,
    val id: String = "",
    val profileId: String = "",
    val periodKey: String? = null,
    val yearKey: String? = null,
    val label: String = "",
    val dateRange: String = "",
    val theme: String = "",
    val upcoming: Boolean? = null,
) {
    /** loadState if it is a known value; otherwise "ready" when the book exists, else "new". */
    fun resolveLoadState(): String = loadState?.takeIf { it in listOf("ready", "upgrade", "new") }
        ?: if (exists) "ready" else "new"
}
