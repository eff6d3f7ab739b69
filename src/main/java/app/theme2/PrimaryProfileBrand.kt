package app.theme2

/**
 * Either field may be null independently of the other.
 */
data class PrimaryProfileBrand(
    val profileId: String?,
    val dayElement: String?,
)
