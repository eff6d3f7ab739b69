package com.welnorio.app.books

import kotlinx.serialization.Serializable

/**
 * 月底对照的一条：[eventId] 是所挂事件的 id，[text] 是对照内容。
 */
@Serializable
data class MonthlyBookCheck(
    val eventId: String = "",
    val text: String = "",
)
