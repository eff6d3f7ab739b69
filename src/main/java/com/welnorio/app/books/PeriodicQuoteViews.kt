/*
 * Renders book text as quote spots and hosts the overlays for locating and asking about quotes.
 * When the environment from LocalPeriodicQuote offers a quote callback or a highlight range, a
 * spot becomes selectable text; otherwise it is plain text. rememberPeriodicQuote holds the shared
 * PeriodicQuoteHost. When locateQuote or locateNonce changes, it resolves the quote, sets notice
 * and highlight, resets positioned and scrolls the list. The highlighted spot then brings itself
 * into view and calls the environment's onPositioned, and a second effect clears the highlight
 * three seconds after positioned is true.
 */
package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import app.language.LanguageHelper
import app.theme2.Rung
import app.theme2.TextStyles2
import app.theme2.ThemeConstants

@Composable
internal fun PeriodicQuoteParagraphs(
    spots: List<PeriodicQuoteSpot>,
    textStyle: Rung = TextStyles2.bodyStyle,
    color: Color = ThemeConstants.colorsFor().textPrimary,
    spacing: Dp = 14.dp,
) {
    // An empty list emits nothing at all, not even an empty Column.
    if (spots.isEmpty()) return
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = androidx.compose.ui.Alignment.Start,
    ) {
        // Spots are drawn in list order, with spacing between each pair.
        for (spot in spots) {
            PeriodicQuoteText(spot, textStyle, color)
        }
    }
}

/** Text of one quote spot; selectable when quotes can be picked or one of them is highlighted. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
internal fun PeriodicQuoteText(
    spot: PeriodicQuoteSpot,
    style: Rung = TextStyles2.bodyStyle,
    color: Color = ThemeConstants.colorsFor().textPrimary,
    emphasized: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val environment = LocalPeriodicQuote.current
    val language = LanguageHelper.currentLanguage
    // Memoized once per spot and language, shared by the plain and selectable branches.
    val display = remember(spot, language) { spot.display(language) }
    // The highlight is kept only when this spot targets it, so every other spot passes null to
    // spot.highlight.
    val highlight = environment?.highlight
        ?.takeIf { spot.targets(it) }
    // Keyed on highlight, so the range is recomputed when the highlight moves or clears. It is
    // null when no environment is provided.
    val range = remember(spot, highlight, language) {
        environment?.let { spot.highlight(highlight, it.bookKey, language) }
    }
    val onQuote = environment?.onQuote
    // Selectable text needs a display and either a way to report a selection or a range to show.
    // Otherwise the plain branch is used.
    if (display != null && (onQuote != null || range != null)) {
        // Remembered so that the modifier and the effect refer to the same requester across
        // recompositions.
        val requester = remember { BringIntoViewRequester() }
        // Restarts whenever the range changes. A null range does nothing.
        LaunchedEffect(range) {
            if (range == null) return@LaunchedEffect
            // Wait one frame so the text is laid out before bringing it into view.
            withFrameNanos { }
            requester.bringIntoView()
            // Runs only after the suspending bringIntoView returns, and only for the spot that has
            // a range.
            environment?.onPositioned?.invoke()
        }
        SelectableQuoteTextView(
            display.getText(),
            emptyList(),
            style,
            color,
            emphasized,
            modifier.bringIntoViewRequester(requester),
            { _, start, end ->
                if (environment != null) {
                    // The start and end selection offsets are turned into a quote. A null result
                    // invokes no callback.
                    val quote = spot.quote(environment.bookKey, language, start, end)
                    if (quote != null) {
                        // onQuote is read again at tap time, not taken from the value captured
                        // during composition.
                        environment.onQuote?.invoke(quote)
                    }
                }
            },
            range,
        )
    } else {
        // This branch shows the memoized display text, falling back to spot.text.
        val plain = style.withColor(color)
        Text(
            display?.getText() ?: spot.getText(),
            modifier,
            style = if (emphasized) plain.copy(fontWeight = androidx.compose.ui.text.font.FontWeight.Medium) else plain,
        )
    }
}

/**
 * With no provider the value is null, so all spots render as plain text and periodicQuoteTargets
 * returns false.
 */
internal val LocalPeriodicQuote: ProvidableCompositionLocal<PeriodicQuoteEnvironment?> =
    compositionLocalOf { null }

/** Whether any of the spots targets the currently highlighted quote. */
@Composable
internal fun periodicQuoteTargets(
    spots: List<PeriodicQuoteSpot>,
): Boolean {
    val environment = LocalPeriodicQuote.current ?: return false
    val highlight = environment.highlight ?: return false
    // Returns false when there is no environment, no highlight or an empty list.
    return spots.any { it.targets(highlight) }
}

@Composable
internal fun BoxScope.PeriodicQuoteOverlays(
    quote: PeriodicQuoteHost,
    annual: Boolean,
    bookId: String,
    subtitle: String,
    focusQuestion: (PeriodicAskFocus) -> String,
    account: String,
) {
    val notice = quote.notice
    if (notice != null) {
        // Also keyed on locateNonce, so a new locate request that yields the same notice text
        // restarts the six-second timer.
        LaunchedEffect(notice, quote.locateNonce) {
            // Dismiss the notice after a while unless it was replaced meanwhile.
            delay(6000L)
            // If a different notice was set during the delay, it is left alone.
            if (quote.notice == notice) {
                quote.notice = null
            }
        }
        Text(
            text = notice,
            style = TextStyles2.captionStyle.withColor(ThemeConstants.colorsFor().textPrimary),
            modifier = Modifier
                .align(androidx.compose.ui.Alignment.BottomCenter)
                .padding(start = 20.dp, end = 20.dp, bottom = 80.dp)
                .background(ThemeConstants.colorsFor().surface, RoundedCornerShape(8.dp))
                .clickable { PeriodicQuoteHostThunk(quote, 2).invoke() }
                .padding(12.dp),
        )
    }
    val sheetQuote = quote.askQuote
    // Visibility comes from askSheetShown. The content is composed only while askQuote is
    // non-null.
    ReaderAskSheet(
        quote.askSheetShown,
        { PeriodicQuoteHostThunk(quote, 3).invoke() },
        { PeriodicQuoteHostThunk(quote, 4).invoke() },
    ) {
        if (sheetQuote != null) {
            // Taps inside the follow-up screen that pick a target are routed to quote.locate,
            // which feeds the locate effect in rememberPeriodicQuote.
            PeriodicFollowupScreen(
                annual,
                bookId,
                subtitle,
                focusQuestion,
                null,
                { PeriodicQuoteHostThunk(quote, 0).invoke() },
                account,
                sheetQuote,
                true,
                { target -> quote.locate(target) },
            )
        }
    }
}

/** The quote sheet's close from inside the follow-up screen. */
internal fun hideSheet(host: PeriodicQuoteHost): Any {
    host.askSheetShown = false
    // Returns Unit typed as Any, like the other host helpers here.
    return Unit
}

/** The notice's tap: hides it. */
internal fun clearNotice(host: PeriodicQuoteHost): Any {
    host.notice = null
    return Unit
}

/** The quote sheet's dismiss: the same as its close from inside. */
internal fun hideAskSheet(host: PeriodicQuoteHost): Any = hideSheet(host)

/** Drops the quote once the sheet has gone. */
internal fun clearAskQuote(host: PeriodicQuoteHost): Any {
    host.askQuote = null
    return Unit
}

@Composable
internal fun rememberPeriodicQuote(
    annual: Boolean,
    bookId: String,
    autoLocate: Boolean,
    chapters: List<PeriodicQuoteChapter>,
    listState: LazyListState,
    itemFor: (String, Int) -> Int?,
): PeriodicQuoteHost {
    // A change in any key builds a new host and drops the old state. Auto-locating is on only when
    // requested and bookId is not blank.
    val host = remember(annual, bookId, autoLocate, chapters) {
        PeriodicQuoteHost(annual, bookId, autoLocate && bookId.isNotBlank(), chapters)
    }
    val language = LanguageHelper.currentLanguage
    // Lets the running effect call the latest itemFor without restarting when the lambda changes.
    val findItem = rememberUpdatedState(itemFor)
    // Reruns for a new quote, a repeated locate of the same quote through the nonce, or a language
    // change.
    LaunchedEffect(host, host.locateQuote, host.locateNonce, language) {
        val locateQuote = host.locateQuote ?: return@LaunchedEffect
        val location = PeriodicQuoteModel.locate(host.chapters, host.bookKey, locateQuote, language)
        host.notice = location.notice
        host.highlight = location.highlight
        // Reset so that the clearing timer waits until the new highlight has been brought into
        // view.
        host.positioned = false
        val chapterId = location.chapterId
        if (chapterId != null) {
            val index = findItem.value(chapterId, locateQuote.blockIndex)
            // Scrolls only when both the chapter and the item index are found. The notice and
            // highlight are set either way.
            if (index != null) {
                listState.scrollToItem(index)
            }
        }
    }
    // A change of highlight during the delay cancels and restarts this effect, so a newer
    // highlight is never cleared early.
    LaunchedEffect(host, host.positioned, host.highlight) {
        // Clear the highlight a few seconds after the quote has been brought into view.
        if (host.positioned && host.highlight != null) {
            delay(3000L)
            host.highlight = null
        }
    }
    return host
}
