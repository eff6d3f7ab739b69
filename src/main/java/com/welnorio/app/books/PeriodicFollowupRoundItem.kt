/*
 * Draws one asked round of a follow-up thread as a lazy-list item, with an optional quoted passage
 * above the question bubble. The question string is parsed into a quote and a body; when parsing
 * yields nothing, the raw question is shown. Only a quote from this same book gets a tap handler,
 * which goes through the companion to the package-level openSource along with the focus manager
 * and keyboard. The class is a Function3 that takes the Composer and an int explicitly and passes
 * the Composer on to showQuote and Text.
 */
package com.welnorio.app.books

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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.ask.DaySelection
import app.ask.Round
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.bazi.showQuote
import app.encoding.ReadingUtils

class PeriodicFollowupRoundItem(
    private val round: Round,
    private val onShowReadingQuote: ((DaySelection) -> Unit)?,
    private val bookKey: String,
    private val focusManager: FocusManager,
    private val keyboard: SoftwareKeyboardController?,
    private val ink: InkPalette,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        table: LazyItemScope,
        composer: Composer,
        slots: Int,
    ) {
        // Keyed on the question text, so parsing reruns only when the question changes, not on
        // every recomposition.
        val parsedQuote = remember(round.question) {
            ReadingUtils.parseReadingQuote(round.question)
        }
        // A null parse result leaves both quote and bodyText null, so no quote block is drawn and
        // the bubble falls back to round.question.
        val quote = parsedQuote?.first
        val bodyText = parsedQuote?.second
        // Only quotes from this book can jump back to their source.
        val openSource = if (onShowReadingQuote != null && quote != null && quote.readingId == bookKey) {
            // Remembered against all four captured values, so one handler instance survives
            // recomposition until any of them changes.
            remember(
                focusManager,
                keyboard,
                onShowReadingQuote,
                quote,
            ) {
                { PeriodicFollowupRoundItem.openSource(focusManager, keyboard, onShowReadingQuote, quote) }
            }
        } else {
            // Quotes from another reading, or screens without a callback, pass null as onClick to
            // showQuote.
            null
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The quote block is drawn only when parsing found a quote.
            if (quote != null) {
                showQuote(
                    quote = quote,
                    source = null,
                    icon = null,
                    onClick = openSource,
                    composer = composer,
                    r = 0,
                    mask1 = 6,
                )
            }
            // The question bubble sits at the end of the row.
            Row(modifier = Modifier.fillMaxWidth()) {
                // The weighted spacer takes the free width but keeps at least 40dp, which pushes
                // the bubble to the end and keeps long text off the start edge.
                Spacer(modifier = Modifier.weight(1f, true).widthIn(min = 40.dp))
                // Shows only the body left after the quote is split off, or the whole question
                // when there was no quote.
                Text(
                    text = bodyText ?: round.question,
                    style = TextStyles.bodyLarge.toTextStyle(ink.brand),
                    modifier = Modifier
                        .background(ink.bubble, RoundedCornerShape(ThemeConstants.cornerRadius))
                        .padding(
                            horizontal = 14.dp,
                            vertical = 10.dp,
                        ),
                    composer = composer,
                )
            }
        }
    }

    companion object {
        /**
         * Only forwards its arguments to the package-level openSource, giving the remembered
         * lambda a single named target.
         */
        private fun openSource(
            focusManager: FocusManager,
            keyboard: SoftwareKeyboardController?,
            onShowReadingQuote: (DaySelection) -> Unit,
            quote: DaySelection,
        ) {
            com.welnorio.app.books.openSource(focusManager, keyboard, onShowReadingQuote, quote)
        }
    }
}
