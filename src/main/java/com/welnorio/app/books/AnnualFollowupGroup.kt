/*
 * Builds follow-up prompt text for one group of questions about an AnnualBook.
 */
package com.welnorio.app.books

/** 一组可追问的角度：标签、范围与候选问题。 */
data class AnnualFollowupGroup(
    val id: String,
    val title: String,
    val subtitle: String = "",
    val questions: List<String> = emptyList(),
) {
    /** 生成针对本命书该角度的追问引子。 */
    fun draft(book: AnnualBook, question: String): String {
        // A blank yearLabel falls back to the year when it is positive. Otherwise it falls back to
        // a generic label.
        val scope = book.yearLabel.ifBlank {
            book.year.takeIf { it > 0 }?.let { "${it}年年度命书" } ?: "年度命书"
        }
        // Blank parts are skipped, so a lone title produces no separator.
        val lens = listOf(title, subtitle).filter { it.isNotBlank() }.joinToString(" · ")
        return "就这份${scope}的「$lens」继续问：${question.trim()}"
    }
}
