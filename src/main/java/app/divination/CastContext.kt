package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class CastContext(val question: String? = null, val n1: Int? = null, val n2: Int? = null) {
    /** Returns null unless both numbers are present and positive. */
    fun toDimensions(): NumberPair? {
        val w = n1 ?: return null
        val h = n2 ?: return null
        // Zero or negative sizes are rejected, e.g. 0 by 5 yields null.
        if (w <= 0 || h <= 0) return null
        return NumberPair(w, h)
    }
}
