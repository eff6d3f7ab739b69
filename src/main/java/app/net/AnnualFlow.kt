/*
 * Serializable yearly flow record whose fields default to null, except ganZhi, which defaults to
 * empty text.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class AnnualFlow(
    val year: Int? = null,
    val flowYear: Int? = null,
    val startsAt: String? = null,
    val endsAt: String? = null,
    val ganZhi: String = "",
    val stemTenGod: String? = null,
)
