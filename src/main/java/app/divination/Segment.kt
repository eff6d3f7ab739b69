package app.divination

/** Un segmento de años con sus lecturas. */
data class Segment(
    val fromYear: Int,
    val toYear: Int,
    val aVerdict: String?,
    val bVerdict: String?,
    val sync: String?,
    val note: String?,
)
