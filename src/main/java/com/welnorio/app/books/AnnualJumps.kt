/*
 * Builds jump targets into the annual book's chapters, keyed "event:", "month:" or "other:". A
 * glance row jumps to its event if the book numbers it, else to the others chapter if that is
 * non-empty, else nowhere.
 */
package com.welnorio.app.books

object AnnualJumps {
    fun event(id: String): AnnualJumpTarget =
        AnnualJumpTarget(AnnualBookChapter.EVENTS, "event:$id")

    fun month(month: AnnualYearMonth, scrollToRecord: Boolean): AnnualJumpTarget =
        AnnualJumpTarget(
            chapter = AnnualBookChapter.FLOW,
            key = "month:${month.id}",
            revealMonth = month.id.takeIf { scrollToRecord },
        )

    fun glance(row: MonthlyBookGlance, book: AnnualEventsBook): AnnualJumpTarget? =
        when {
            book.eventNumber(row.eventId) != null -> event(row.eventId.orEmpty())
            book.others.isNotEmpty() -> other(row, book)
            else -> null
        }

    /**
     * The key is null when no entry in others has the row's id.
     */
    private fun other(row: MonthlyBookGlance, book: AnnualEventsBook): AnnualJumpTarget =
        AnnualJumpTarget(
            chapter = AnnualBookChapter.OTHERS,
            key = book.others.firstOrNull { it.id == row.id }?.let { "other:${it.id}" },
        )
}
