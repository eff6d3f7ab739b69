/*
 * Builds the pieces around a follow-up question: headers for sheets and full screens, a card for
 * the passage quoted with the next question, and an input bar that caps the question's length.
 * Each piece reads its colours from ThemeConstants.colorsFor() while composing and keeps no state
 * of its own. Text and the quote come in as parameters and every change leaves through a callback,
 * so the caller holds the typed text and must pass it back as value for the field to change.
 */
package app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ask.PeriodicQuoteSource
import app.components.TopBar
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import components.InkDivider

/** A sheet's title row: [leading] (a glyph such as "✕") calls [onLeading]; [subtitle] under the title. */
@Composable
fun SheetHeader(leading: String, onLeading: () -> Unit, title: String, subtitle: String, divider: Boolean = true) {
    val palette = ThemeConstants.colorsFor()
    Row(
        Modifier.fillMaxWidth().heightIn(min = 56.dp).padding(start = Dimens.gap, end = Dimens.screenHorizontal),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 44dp box is a touch target larger than the glyph, and the whole box takes the tap.
        Box(Modifier.size(44.dp).clickable(onClick = onLeading), contentAlignment = Alignment.Center) {
            Text(leading, style = TextStyles.titleMedium.withColor(palette.textPrimary))
        }
        // weight(1f) gives the titles the row's width left after the leading box; their one-line
        // limit keeps the row at its minimum height.
        HeaderTitles(title, subtitle, Modifier.weight(1f))
    }
    // The divider is drawn after the row, not inside it, so it runs under the whole header.
    if (divider) InkDivider()
}

/** A full screen's header: the top bar with its back chevron, [subtitle] below it. */
@Composable
fun BookScreenHeader(title: String, onBack: () -> Unit, subtitle: String) {
    TopBar(title, onBack)
    // An empty subtitle adds nothing, leaving no blank padded line under the bar.
    if (subtitle.isNotEmpty()) {
        Text(
            subtitle,
            Modifier.padding(horizontal = Dimens.screenHorizontal),
            style = TextStyles.caption.withColor(ThemeConstants.colorsFor().textSecondary),
        )
    }
}

@Composable
private fun HeaderTitles(title: String, subtitle: String, modifier: Modifier) {
    val palette = ThemeConstants.colorsFor()
    Column(modifier) {
        Text(title, style = TextStyles.titleMedium.withColor(palette.textPrimary), maxLines = 1)
        if (subtitle.isNotEmpty()) Text(subtitle, style = TextStyles.caption.withColor(palette.textSecondary), maxLines = 1)
    }
}

/**
 * The quoted passage going along with the next question: its chapter and text (three lines at
 * most); [onRemove] drops it, [onOpen] (when given) returns to the passage.
 */
@Composable
fun QuoteCard(quote: PeriodicQuoteSource, onRemove: () -> Unit, onOpen: (() -> Unit)? = null) {
    val palette = ThemeConstants.colorsFor()
    // The click is added before the padding, so the padded edge is tappable too; with no onOpen
    // the card takes no taps.
    Row(
        Modifier.fillMaxWidth()
            .background(palette.surface, RoundedCornerShape(8.dp))
            .then(if (onOpen != null) Modifier.clickable(onClick = onOpen) else Modifier)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
    ) {
        Column(Modifier.weight(1f)) {
            Text(quote.chapterTitle, style = TextStyles.caption.withColor(palette.textSecondary), maxLines = 1)
            Text(quote.text, style = TextStyles.body.withColor(palette.textPrimary), maxLines = 3)
        }
        // The ✕ has its own click and a spoken label, since the glyph alone tells a screen reader
        // nothing.
        Text(
            "✕",
            Modifier.clickable(onClick = onRemove).semantics { contentDescription = "移除引用" },
            style = TextStyles.body.withColor(palette.textSecondary),
        )
    }
}

/**
 * The question box: [value] is cut to [maxChars] code points as typed; "发送" calls [onSend] while
 * [enabled].
 */
@Composable
fun AskInputBar(
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    onSend: () -> Unit,
    placeholder: String,
    maxChars: Int,
) {
    val palette = ThemeConstants.colorsFor()
    Row(
        Modifier.fillMaxWidth().heightIn(min = 44.dp),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.weight(1f)) {
            // The placeholder sits under the field in the same box and shows only while the
            // caller's value is empty.
            if (value.isEmpty()) Text(placeholder, style = TextStyles.body.withColor(palette.textSecondary))
            // Cutting by code points keeps surrogate pairs whole: with maxChars 5, typing "ab😀cde"
            // (6 code points, 7 chars) gives offsetByCodePoints(0, 5) = 6, so "ab😀cd" is passed
            // on; pasted text is cut the same way.
            BasicTextField(
                value = value,
                onValueChange = { text ->
                    val cut = if (text.codePointCount(0, text.length) > maxChars) text.substring(0, text.offsetByCodePoints(0, maxChars)) else text
                    onValueChange(cut)
                },
                modifier = Modifier.fillMaxWidth().semantics { contentDescription = placeholder },
                textStyle = TextStyles.body.withColor(palette.textPrimary),
                cursorBrush = SolidColor(palette.textPrimary),
            )
        }
        // Send checks only enabled, not whether the text is empty; when disabled, taps are ignored
        // and the label turns to the secondary colour.
        Text(
            "发送",
            Modifier.clickable(enabled = enabled, onClick = onSend).padding(horizontal = 8.dp, vertical = 10.dp),
            style = TextStyles.title.withColor(if (enabled) palette.accent else palette.textSecondary),
        )
    }
}
