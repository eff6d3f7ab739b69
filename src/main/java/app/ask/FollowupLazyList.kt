/*
 * Adds follow-up result rows to a lazy list in a fixed order: an optional question header, an
 * optional reading card, one row per suggested question for consultationId, and a footer that is
 * always appended.
 */
package app.ask

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.theme2.InkPalette
import com.welnorio.app.books.Reading

/** 追问结果列表：问题头、阅读卡片、建议问题与列表尾。 */
fun LazyListScope.followupLazyList(
    question: String?,
    reading: Reading?,
    onOpenReading: (() -> Unit)?,
    suggested: FollowUpState,
    consultationId: String,
    palette: InkPalette,
    isLandscape: Boolean,
    bookId: String,
    chapterId: String,
    onSuggestedClick: (String) -> Unit,
) {
    if (question != null) {
        item { FollowupQuestionHeader(palette, question) }
    }

    if (reading != null) {
        // The reading card needs both a reading and an open callback; if either is null, the card
        // is dropped.
        if (onOpenReading != null) {
            item { FollowupReadingCard(reading, isLandscape, onOpenReading, bookId, chapterId) }
        }
    }

    val questions = suggested.questionsFor(consultationId)
    // Each row is keyed by the question text itself, so rows keep their identity across
    // recompositions as the list changes.
    items(questions, key = { it }) { item ->
        SuggestedQuestionItem(item, suggested, consultationId, onSuggestedClick, bookId, chapterId)
    }

    item { FollowupListFooter() }
}
