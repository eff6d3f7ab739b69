/*
 * Serializable explanation text in three fields, each decoding to empty when absent.
 */
package app.net

import kotlinx.serialization.Serializable

/**
 * 每日摘录的讲解，分 plain、life、basis 三段。
 */
@Serializable
data class DailyExcerptExplain(
    val plain: String = "",
    val life: String = "",
    val basis: String = "",
) {
    companion object
}
