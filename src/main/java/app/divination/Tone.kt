package app.divination

/** 能量基调 */
data class Tone(
    val tier: String?,
    val factors: ArrayList<*>?,
    val factorsDetail: ArrayList<*>?,
)
