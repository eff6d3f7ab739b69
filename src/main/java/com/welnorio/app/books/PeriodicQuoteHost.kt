/*
 * Holds the Compose state for one mounted periodic-quote reader: the quote shown in the ask sheet,
 * the quote to locate, the highlight, a notice and whether the located quote has been reported in
 * view. open fills and shows the sheet, while locate hides it and records a new target.
 * environment packages the current highlight, enabled flag and callbacks for the reader, and the
 * companion functions forward a quote to a held callback or mark the host as positioned.
 */
package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import app.ask.PeriodicQuoteSource as Quote
import androidx.compose.runtime.MutableState

/**
 * Per-mounted periodic reader host state.
 */
internal class PeriodicQuoteHost(
    val annual: Boolean,
    val bookId: String,
    val enabled: Boolean,
    val chapters: List<PeriodicQuoteChapter>,
) {
    val bookKey: String = PeriodicQuoteModel.bookKey(annual, bookId)
    /**
     * If two chapters share an id, associateBy keeps the last one.
     */
    val chaptersById: Map<String, PeriodicQuoteChapter> =
        chapters.associateBy { it.id }

    var askQuote by mutableStateOf<Quote?>(null)
    var askSheetShown by mutableStateOf(false)
    var locateQuote by mutableStateOf<Quote?>(null)
    /**
     * Each locate call increments this counter, so repeated locates of an equal quote still change
     * observable state.
     */
    var locateNonce by mutableIntStateOf(0)
    var highlight by mutableStateOf<Quote?>(null)
    var notice by mutableStateOf<String?>(null)
    var positioned by mutableStateOf(false)

    fun open(quote: Quote) {
        askQuote = quote
        askSheetShown = true
    }

    fun locate(quote: Quote) {
        askSheetShown = false
        locateQuote = quote
        locateNonce += 1
    }

    /**
     * Host-owned environment, rebuilt when the highlight or the enabled flag changes.
     */
    @Composable
    fun environment(onQuote: (Quote) -> Unit): PeriodicQuoteEnvironment {
        // The remembered holder is overwritten on every recomposition, so an environment kept
        // across recompositions still reaches the newest onQuote.
        val currentOnQuoteState = remember { mutableStateOf(onQuote) }.apply { value = onQuote }
        return remember(highlight, enabled) {
            PeriodicQuoteEnvironment(
                bookKey = bookKey,
                onQuote = if (enabled) { quote: Quote -> FollowupGroupKeySetter(currentOnQuoteState, 13).invoke(quote) } else null,
                highlight = highlight,
                onPositioned = { PeriodicQuoteHostThunk(this@PeriodicQuoteHost, 1).invoke() },
            )
        }
    }

    companion object {
        /** The environment's quote, handed to the reader's latest onQuote ([onQuote] holds it). */
        @JvmStatic
        fun forwardQuote(onQuote: MutableState<(Quote) -> Unit>, quote: Quote): Any {
            onQuote.value(quote)
            return Unit
        }

        /** The environment's report that the located quote is in view. */
        @JvmStatic
        fun markPositioned(host: PeriodicQuoteHost): Any {
            host.positioned = true
            return Unit
        }
    }
}
