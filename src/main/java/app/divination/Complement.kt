package app.divination

/** 五行互补: the element channels between the two, each side's favourable elements and day elements. */
data class Complement(
    val channels: List<Channel>?,
    val aFavorable: List<String>?,
    val bFavorable: List<String>?,
    val aDayWuxing: String?,
    val bDayWuxing: String?,
    val note: String?,
)
