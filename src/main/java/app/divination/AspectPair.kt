package app.divination

/** One branch relation across the two charts: A's pillar and branch against B's, and what they make. */
data class AspectPair(
    val aPos: String,
    val bPos: String,
    val aZhi: String,
    val bZhi: String,
    val relation: String,
    val label: String?,
)
