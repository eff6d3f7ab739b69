package app.net

import kotlinx.serialization.Serializable

/**
 * 清单中的一项：`{ id, roundId, text, state, actedAt, created }`。
 * `state` 缺省为 `"watching"`，`"done"` 表示已完成。
 *
 * @property id 条目 id。
 * @property roundId 所属轮次 id。
 * @property text 文本。
 * @property state `"watching"` / `"done"`。
 * @property actedAt 状态变更的时间戳。
 * @property created 创建时间戳。
 */
@Serializable
data class WatchListItem(
    val id: String,
    val roundId: String = "",
    val text: String = "",
    val state: String = "watching",
    val actedAt: Long? = null,
    val created: Long? = null,
) {
    /**
     * Only the exact string "done" counts as done; any other state, including unexpected values,
     * reads as not done.
     */
    val isDone: Boolean get() = state == "done"

    /** 返回状态被替换后的新实例（不可变副本）。 */
    fun withState(state: String, actedAt: Long?): WatchListItem =
        copy(state = state, actedAt = actedAt)
}
