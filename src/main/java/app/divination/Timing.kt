/*
 * Two strings, with whenZhi stored under the serial name "when".
 */
package app.divination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Timing(
    @SerialName("when")
    val whenZhi: String = "",
    val why: String = "",
)
