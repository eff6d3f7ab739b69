package app.divination

/** 能量基调 */
data class Tone(
    val tier: String?,
    val factors: List<String>?,
    val factorsDetail: List<Factor>?,
)
