package com.welnorio.app.books

/** 外部地支与原局地支之间的关系。 */
data class CrossBranch(
    val outer: String,
    val natal: String,
    val pillar: String,
    val relation: String,
)
