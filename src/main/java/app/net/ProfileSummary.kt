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
    val updatedAt: Long? = null,
    val isPrimary: Boolean = false,
) {
    /** The profile's id, which the readings of that profile carry as their profileId. */
    val summaryId: String get() = id

    companion object
}
