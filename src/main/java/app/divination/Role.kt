package app.divination

/**
 * All fields are nullable, and which is a mutable ArrayList that holders can change in place.
 */
data class Role(
    val tenGod: String?,
    val role: String?,
    val which: ArrayList<String>?,
    val note: String?,
)
