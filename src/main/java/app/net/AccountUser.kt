/*
 * Serializable account record; every field has a default, so a payload that omits any key still
 * decodes.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class AccountUser(
    val email: String = "",
    val created: Long? = null,
    val credits: Int = 0,
    val freeCasts: Int = 0,
    val hasPassword: Boolean = false,
    val providers: List<String> = emptyList(),
    val yearPass: YearPassSummary? = null,
)
