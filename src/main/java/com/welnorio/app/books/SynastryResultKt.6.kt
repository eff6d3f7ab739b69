package com.welnorio.app.books

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import app.ask.HintRenderer
import app.language.LanguageHelper
import app.theme2.TextStyle
import app.theme2.ThemeConstants
import kotlinx.coroutines.delay

@Composable
private fun SynastryProse(
    text: String,
    chapterId: String,
    quoteId: String,
    index: Int,
    style: TextStyle,
    color: Color,
    highlight: Boolean,
    context: SynastryQuoteContext?,
) {
    val palette = ThemeConstants.colorsFor()
    val displayText = remember(text) { SynastryCopy.displaySource(text) }
    if (context == null) {
        // Without a quote context the prose is rendered as plain, non-selectable text.
        val resolvedStyle = style.toTextStyle(color)
        Text(
            text = HintRenderer.styledText(palette, displayText),
            style = if (highlight) resolvedStyle.copy(fontWeight = FontWeight.Bold) else resolvedStyle,
        )
        return
    }

    val language = LanguageHelper.currentLanguage
    val (shownText, quotes) = remember(displayText, language) { displayed(displayText, language) }
    val rawId = chapterId
    // This id must equal the one checked in highlightedRange for a selection to highlight here
    // again.
    val publicQuoteId = "quote-$chapterId-0-$index"

    val highlighted = context.highlighted
    // The range is set only when the highlighted quote has this fragment's id and still matches
    // the shown text in the current language. Otherwise it is null and nothing is highlighted.
    val highlightedRange = remember(highlighted, shownText, language) {
        val source = context.highlighted
        if (
            source != null &&
            source.quoteId == publicQuoteId &&
            source.matchesSelection(displayText, shownText, language.tag)
        ) {
            // The end is exclusive, so location 10 and length 5 cover offsets 10..14.
            source.location until source.location + source.length
        } else {
            null
        }
    }

    val bringIntoView = remember { BringIntoViewRequester() }
    val fragmentOffset = remember { mutableStateOf(IntOffset.Zero) }
    val density = LocalDensity.current

    // Scrolls the highlighted quote into view, then clears the highlight once it has settled.
    LaunchedEffect(highlightedRange) {
        val range = highlightedRange ?: return@LaunchedEffect
        // Waiting two frames lets layout run and onGloballyPositioned store this fragment's offset
        // before it is read below.
        repeat(2) { withFrameNanos {} }
        // A failed scroll is ignored so the highlight can still settle and clear.
        try {
            val top = fragmentOffset.value.y.toFloat()
            // The target is a 1 dp strip at the fragment's top, so only its start is brought into
            // view. At density 2.5 that strip is 2.5 px tall.
            requesterBringIntoView(bringIntoView, Rect(0f, top, 0f, top + with(density) { 1.dp.toPx() }))
        } catch (_: Throwable) {
        }
        if (SynastryTextFlow.shouldSettleSelection(range, animateHighlight = false)) {
            delay(SynastryTextFlow.HighlightSettleDelayMillis)
            // Clearing makes highlightedRange null, which restarts this effect and ends it at the
            // early return.
            context.clearHighlighted()
        }
    }

    SelectableQuoteTextView(
        text = shownText,
        quotes = quotes,
        style = style,
        color = color,
        highlight = highlight,
        modifier = Modifier
            .bringIntoViewRequester(bringIntoView)
            .onGloballyPositioned { coordinates ->
                fragmentOffset.value = coordinates.positionInParent().round()
            },
        resolver = { value: String, start: Int, end: Int ->
            context.onQuoteSelected(
                SynastryQuote(
                    text = rawId,
                    quoteId = publicQuoteId,
                    quoteHash = value.ifEmpty { ";" },
                    location = start,
                    length = end - start,
                    language = language.tag,
                    displayText = displayText,
                )
            )
        },
        highlightedRange = highlightedRange,
    )
}

private suspend fun requesterBringIntoView(requester: BringIntoViewRequester, rect: Rect) {
    requester.bringIntoView(rect)
}
