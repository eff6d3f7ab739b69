package app.divination

/**
 * 梅花两数起卦: the first number gives the upper trigram (÷ 8), the second the lower (÷ 8), their
 * sum the moving line (÷ 6); a remainder of 0 counts as 8 or 6. Trigrams are numbered in the
 * 先天 order 1 乾 … 8 坤.
 */
object NumberCast {
    /** One cast: trigram numbers 1..8 and the moving line 1..6 (1 is the bottom line). */
    data class Numbers(val upper: Int, val lower: Int, val moving: Int)

    val TRIGRAMS = listOf("", "乾", "兑", "离", "震", "巽", "坎", "艮", "坤")

    /** Each trigram's three lines from the bottom up; 1 is yang, 0 yin. */
    val TRIGRAM_LINES = listOf(
        emptyList(),
        listOf(1, 1, 1), listOf(1, 1, 0), listOf(1, 0, 1), listOf(1, 0, 0),
        listOf(0, 1, 1), listOf(0, 1, 0), listOf(0, 0, 1), listOf(0, 0, 0),
    )

    /** Null unless both texts are positive whole numbers. */
    fun fromNumbers(first: String, second: String): Numbers? {
        val a = first.trim().toIntOrNull()?.takeIf { it > 0 } ?: return null
        val b = second.trim().toIntOrNull()?.takeIf { it > 0 } ?: return null
        return Numbers((a - 1) % 8 + 1, (b - 1) % 8 + 1, (a + b - 1) % 6 + 1)
    }
}
