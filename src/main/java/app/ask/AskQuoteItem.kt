package app.ask

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welnorio.app.books.DivinationBook
import com.welnorio.app.books.PersonalBookDocument
import com.welnorio.app.books.Reading
import app.encoding.ReadingUtils
import app.quote.QuoteBlock
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.net.AskThread
import app.net.ReadingId

/**
 * Lazy-list item for an asked round: the quote the question carries, if any, above the
 * question text, which the row pushes to its end.
 *
 * The quote only gets an action when it points at the reading this thread is about: a native or
 * divination book reading, or the current reading of a `daily` thread.
 */
internal class AskQuoteItem(
    private val quoteEnvelope: AskRound,
    private val reading: com.welnorio.app.books.Reading,
    private val thread: AskThread,
    private val onAction: com.welnorio.app.shell.ActionHandler,
    private val onOpen: app.sheet.SheetOpener,
    private val onDelete: (com.welnorio.app.books.Reading) -> Unit,
    private val onQuoteClick: MutableState<com.welnorio.app.books.Reading?>,
    private val style: InkPalette,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // A quote-less round has no quote block; the question then shows as written.
        val quote = remember(quoteEnvelope.question) { ReadingUtils.parseReadingQuote(quoteEnvelope.question) }
        val displayText = quote?.second ?: quoteEnvelope.question
        val quoteReading = quote?.first
        Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
            if (quoteReading != null) {
                // Both kind checks look at this item's reading, not at the quoted one.
                val isNative = reading.kind in PersonalBookDocument.NATIVE_KINDS
                val isDivination = reading.kind in DivinationBook.KINDS
                // A book quote needs the quote, this item and the thread to name the same reading.
                val isBook = quoteReading.readingId == reading.id &&
                    reading.id == thread.readingId && (isNative || isDivination)
                // A daily quote counts only if its id parses as a periodic reading, or as a book
                // reading while this item's reading is of a native kind; an id that parses to
                // neither never counts.
                val isDaily = thread.kind == "daily" &&
                    reading.id == thread.readingId &&
                    when (ReadingId.parse(quoteReading.readingId)) {
                        is ReadingId.Book -> isNative
                        is ReadingId.Periodic -> true
                        ReadingId.Unknown -> false
                    }
                // Only a quote of the reading this thread is about gets an action; any other stays a plain quote.
                val quoteAction = if (isBook || isDaily) {
                    // Keyed on the handlers and the quoted reading, so recomposition reuses the
                    // same action until one of them changes.
                    remember(onAction, onOpen, onDelete, onQuoteClick, quoteReading) {
                        ReadingDismissAction(quoteReading, onAction, onOpen, onDelete, onQuoteClick, 1)
                    }
                } else null
                QuoteBlock(
                    quoteReading,
                    action = quoteAction,
                )
            }
            Row(modifier = Modifier.fillMaxWidth()) {
                // The weighted spacer pushes the bubble to the row's end and keeps at least 40dp
                // free before it, so a long question never spans the full row.
                Spacer(modifier = Modifier.weight(1f).widthIn(min = 40.dp))
                Text(
                    text = displayText,
                    style = TextStyles.bodyLarge.toTextStyle(style.brand),
                    modifier = Modifier
                        .background(style.warmSand, RoundedCornerShape(ThemeConstants.CORNER_RADIUS))
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                )
            }
        }
    }
}
