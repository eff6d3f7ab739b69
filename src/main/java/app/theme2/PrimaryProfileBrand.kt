package app.theme2

/**
 * Either field may be null independently of the other.
 */
data class PrimaryProfileBrand(
    val profileId: String?,
    val dayElement: String?,
) {
    companion object {
        /** A brand key as stored: surrounding blanks dropped; a blank key is no key. */
        fun normalize(key: String): String? = key.trim().ifEmpty { null }
    }
}

/** The reading shell names the primary profile's brand ThemeKey. */
typealias ThemeKey = PrimaryProfileBrand
