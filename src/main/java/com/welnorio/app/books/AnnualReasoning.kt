/*
 * Holds three reasoning texts, which parts returns as labelled pairs in a fixed order.
 */
package com.welnorio.app.books

data class AnnualReasoning(
    val natal: String,
    val luck: String,
    val annual: String,
) {
    val parts: List<Pair<String, String>>
        get() = listOf("原局底子" to natal, "这步大运" to luck, "流年" to annual)
}
