package app.net

import kotlinx.serialization.Serializable

/**
 * Only id is required; the other keys may be missing when decoding.
 */
@Serializable
data class ProfileSummary(
    val id: String,
    val title: String = "",
    val created: Long? = null,
    val isPrimary: Boolean = false,
) {
    companion object
}
