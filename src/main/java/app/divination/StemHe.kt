package app.divination

/** 天干五合：是否相合与化神 */
data class StemHe(
    val isHe: Boolean?,
    val huaShen: String?,
)
