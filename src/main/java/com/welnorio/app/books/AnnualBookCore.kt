package com.welnorio.app.books

import kotlinx.serialization.Serializable

/** 年书的"核心判断"——年度的方向、机会、挑战与决策规则。 */
@Serializable
data class AnnualBookCore(
    val direction: String = "",
    val opportunity: String = "",
    val challenge: String = "",
    val decisionRule: String = "",
)
