/*
 * Notification model for kotlinx.serialization; each field has a default, so missing JSON keys
 * decode to empty, null, zero or false.
 */
package app.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppNotification(
    @SerialName("")
    val id: String = "",
    val kind: String = "",
    val title: String = "",
    val body: String = "",
    val actionLabel: String? = null,
    val actionUrl: String? = null,
    val created: Long = 0L,
    val isRead: Boolean = false,
)
