package app.divination

/** 合冲相照: counts of the branch relations between the two charts, the pairs and each side's columns. */
data class Cross(
    val he: Int? = null,
    val banHe: Int? = null,
    val chong: Int? = null,
    val xingHai: Int? = null,
    val tendency: String? = null,
    val pairs: List<AspectPair>? = null,
    val aZhiCols: List<Column>? = null,
    val bZhiCols: List<Column>? = null,
) {
    /** True when the pairs and both sides' columns are all present, so the cross can be drawn. */
    val isComplete: Boolean get() = pairs != null && !aZhiCols.isNullOrEmpty() && !bZhiCols.isNullOrEmpty()
}
