package app.divination

/** One side's 格局: its name, 顺逆, 格神, and whether it is a formed (正格) or following (外格) pattern. */
data class Ge(
    val name: String?,
    val detail: String?,
    val geShen: String?,
    val formed: Boolean?,
    val following: Boolean?,
)
