package app.divination

/**
 * All fields are nullable; which is a read-only list.
 */
data class Role(
    val tenGod: String?,
    val role: String?,
    val which: List<String>?,
    val note: String?,
)
