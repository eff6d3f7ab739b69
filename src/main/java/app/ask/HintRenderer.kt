/*
 * Renders structured advice content as Compose UI, with every composable reading its colours from
 * inkPalette(). renderBlock lays out each AdviceBlock subtype, and its ConsultPart case calls
 * renderSection, which calls renderBlock again for every block in the section. renderEvidence
 * wraps one section in a pill that can only be toggled once streaming has stopped. In ACTION
 * sections, bullet lines whose text equals an item in a WatchListBinding become toggleable rows,
 * and the section header shows a done/total count for them. Inline text goes through styledText,
 * which rewrites confidence notes and bolds text between pairs of double asterisks.
 */
@file:JvmName("HintRenderer")

package app.ask

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.theme2.CornerRadius
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.card
import app.theme2.hairline
import app.theme2.headingStyle
import app.theme2.inkPalette
import app.theme2.outline
import app.theme2.wash

// Matches a confidence note such as "（把握：高）".
@JvmField
val confidencePattern = Regex("""[（(]\s*把握(?:程度|度)?\s*[:：]\s*(高|中|低)\s*[）)]""")

/**
 * Lays out one block by its subtype. The emphasized flag switches the body style and colour.
 * Bullet lines become binding rows only when pinned is true and pins is present.
 */
@Composable
fun renderBlock(
    block: AdviceBlock,
    emphasized: Boolean = false,
    pinned: Boolean = false,
    pins: WatchListBinding? = null,
) {
    val ink = inkPalette()
    // Only paragraphs, bullets, numbered lists and keylines use bodyStyle. Headings, confidence
    // tags and table cells use their own fixed styles.
    val bodyStyle = if (emphasized) {
        TextStyles2.subtitleStyle
    } else {
        TextStyles2.smallStyle
    }
    // textColor applies only to paragraph, bullet and numbered-list text. Headings and keylines
    // always use brand, and markers always use gold.
    val textColor = if (emphasized) ink.stone else ink.brand

    when (block) {
        is Heading -> {
            Text(
                text = block.text,
                modifier = Modifier.padding(top = 8.dp),
                style = TextStyles2.headingStyle.withColor(ink.brand),
            )
        }
        is Paragraph -> {
            Text(
                text = styledText(ink, block.text),
                style = bodyStyle.withColor(textColor),
            )
        }
        is Bullets -> {
            // Pinned rows are packed more tightly, at 4dp apart instead of 13dp.
            Column(
                verticalArrangement = Arrangement.spacedBy(if (pinned && pins != null) 4.dp else 13.dp),
            ) {
                for (line in block.items) {
                    // In pinned mode a line that matches a pinned item is shown as that item.
                    val item = if (pinned && pins != null) {
                        // Matching uses exact text equality and takes the first item. A line with
                        // no match falls through to a plain bullet row, even in pinned mode.
                        pins.items.firstOrNull { it.text == line }
                    } else {
                        null
                    }
                    // item can only be non-null when pins is non-null, but checking pins here lets
                    // the compiler treat it as non-null in the toggle call.
                    if (item != null && pins != null) {
                        showReadingRow(item) { pins.toggle(item) }
                    } else {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            // The marker depends only on pinned, so unmatched lines in an ACTION
                            // section show a dash rather than a dot.
                            Text(
                                text = if (pinned) "—" else "·",
                                style = bodyStyle.withColor(ink.gold),
                            )
                            Text(
                                text = styledText(ink, line),
                                style = bodyStyle.withColor(textColor),
                            )
                        }
                    }
                }
            }
        }
        is NumberedList -> {
            Column(
                verticalArrangement = Arrangement.spacedBy(13.dp),
            ) {
                // Numbering is the zero-based index plus one, so the third item shows "3".
                // line.toString() means items are not assumed to be strings.
                block.items.forEachIndexed { index, line ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Text(
                            text = (index + 1).toString(),
                            style = TextStyles.bodyMedium.withColor(ink.gold),
                        )
                        Text(
                            text = styledText(ink, line.toString()),
                            style = bodyStyle.withColor(textColor),
                        )
                    }
                }
            }
        }
        is Confidence -> {
            // Produces the same "把握·" prefix that styledText writes into inline notes, so
            // standalone and inline confidence tags read alike.
            Text(
                text = "把握·" + block.level,
                style = TextStyles.bodySmall.withColor(ink.gold),
            )
        }
        is Keyline -> {
            // IntrinsicSize.Min limits the row to its content height, so the fillMaxHeight bar
            // matches the text height instead of stretching to whatever height is available.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Box(
                    modifier = Modifier
                        .width(2.dp)
                        .fillMaxHeight()
                        .background(ink.gold.copy(alpha = 0.85f)),
                )
                Text(
                    text = styledText(ink, block.text),
                    style = bodyStyle.withColor(ink.brand).copy(fontWeight = FontWeight.Medium),
                )
            }
        }
        is InflightTable -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, ink.hairline, RoundedCornerShape(CornerRadius))
                    .padding(vertical = 4.dp),
            ) {
                // The header row passes asHint=true to get gold text, while data rows use brand.
                renderLines(block.header, ink, true)
                for (ps in block.rows) {
                    renderLines(ps, ink, false)
                }
            }
        }
        is ConsultPart -> {
            // Nested sections receive the same binding. renderSection decides whether to use it,
            // based on its own kind.
            renderSection(block, pins)
        }
    }
}

/**
 * Shows a pill label plus an expandable section. While streaming, the pill cannot be clicked and
 * the arrow is hidden. The label tells apart streaming with no evidence yet from streaming with
 * evidence.
 */
@Composable
fun renderEvidence(evidence: ConsultPart?, streaming: Boolean) {
    val ink = inkPalette()
    // The remembered flag survives recomposition. So if it was set before a new streaming round,
    // the section stays open when that round ends.
    var expanded by remember { mutableStateOf(false) }
    val label = if (!streaming) {
        "盘面依据"
    } else if (evidence == null) {
        "正在排盘…"
    } else {
        "推演中…"
    }
    // Animates the arrow between 0 and 90 degrees, so it points right when collapsed and down when
    // expanded.
    val arrowRotation by animateFloatAsState(
        targetValue = if (expanded) 90f else 0f,
        label = "evidence-arrow",
    )
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            modifier = Modifier
                .background(ink.wash.copy(alpha = 0.5f), CircleShape)
                .clickable(enabled = !streaming) { expanded = !expanded }
                .padding(horizontal = 11.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                style = TextStyles.bodySmall.withColor(if (streaming) ink.stone else ink.gold),
            )
            if (!streaming) {
                Text(
                    text = "›",
                    modifier = Modifier.rotate(arrowRotation),
                    style = TextStyles.bodySmall.withColor(ink.gold).copy(fontWeight = FontWeight.SemiBold),
                )
            }
        }
        // Content appears only when expanded and evidence both hold. Evidence arriving while the
        // pill is collapsed stays hidden.
        AnimatedVisibility(
            visible = expanded && evidence != null,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The visible condition does not narrow the type inside the content lambda, so null is
            // checked again. Passing null pins means evidence bullets never become binding rows.
            if (evidence != null) {
                renderSection(evidence, null)
            }
        }
    }
}

@Composable
fun renderSection(
    section: ConsultPart,
    pins: WatchListBinding?,
) {
    val ink = inkPalette()
    // Only ACTION sections get the progress count, pinned layout and binding.
    val isAction = section.kind == SectionKind.ACTION
    // Progress over the pinned items that appear among the section's bullet lines.
    val progress = if (isAction && pins != null) {
        // Collecting lines into a set drops duplicate bullet text. Duplicate pinned items with the
        // same text are each counted.
        val lines = section.blocks
            .filterIsInstance<Bullets>()
            .flatMap { it.items }
            .toSet()
        val related = pins.items.filter { it.text in lines }
        if (related.isNotEmpty()) {
            "${related.count { it.isDone }}/${related.size}"
        } else {
            null
        }
    } else {
        null
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = section.label,
                style = TextStyles.labelSmall.withColor(ink.gold),
            )
            if (progress != null) {
                Text(
                    text = progress,
                    style = TextStyles.bodySmall.withColor(ink.gold),
                )
            }
        }
        // Blocks are rendered with emphasized left at false. Non-ACTION sections pass null pins,
        // so nested blocks there never show binding rows.
        for (block in section.blocks) {
            renderBlock(
                block = block,
                pinned = isAction,
                pins = if (isAction) pins else null,
            )
        }
    }
}

/**
 * Lists suggested follow-up questions. Tapping one passes its text to onPick. With alwaysOpen the
 * list is shown under a fixed heading; otherwise a toggle row opens and closes it.
 */
@Composable
fun renderQuestions(
    questions: List<String>,
    onPick: (String) -> Unit,
    alwaysOpen: Boolean,
) {
    val ink = inkPalette()
    // Keying remember on alwaysOpen resets the list to collapsed whenever that flag changes.
    var expanded by remember(alwaysOpen) { mutableStateOf(false) }
    val showList = alwaysOpen || expanded
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        if (alwaysOpen) {
            Text(
                text = "接着可以问",
                style = TextStyles.bodyMedium.withColor(ink.gold).copy(fontWeight = FontWeight.Medium),
            )
        } else {
            // The 44dp minimum height keeps the toggle row tall enough to tap even with short
            // caption text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 44.dp)
                    .clickable { expanded = !expanded },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = if (expanded) "收起这轮推荐问题" else "查看这轮推荐问题",
                    style = TextStyles2.captionStyle.withColor(ink.stone),
                )
                Text(
                    text = if (expanded) "⌃" else "⌄",
                    style = TextStyles.bodySmall.withColor(ink.stone),
                )
            }
        }
        if (showList) {
            for (item in questions) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ink.card, RoundedCornerShape(CornerRadius))
                        .border(1.dp, ink.outline, RoundedCornerShape(CornerRadius))
                        .clickable { onPick(item) }
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) lets the question take the remaining width, pushing the arrow to
                    // the end of the row.
                    Text(
                        text = item,
                        modifier = Modifier.weight(1f),
                        style = TextStyles2.bodyStyle.withColor(ink.brand),
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = "↗",
                        style = TextStyles.bodySmall.withColor(ink.gold),
                    )
                }
            }
        }
    }
}

/**
 * Draws one table row. Each cell gets weight 1f, so all columns in the row share the width
 * equally. Cells line up under the header only when a row has as many entries as the header.
 */
@Composable
fun renderLines(lines: List<String>, ink: InkPalette, asHint: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 7.dp),
    ) {
        for (line in lines) {
            Text(
                text = line,
                modifier = Modifier.weight(1f),
                style = TextStyles.bodyMedium.withColor(if (asHint) ink.gold else ink.brand),
            )
        }
    }
}

// Normalises confidence notes and renders **…** runs with a heavier weight.
fun styledText(ink: InkPalette, text: String): AnnotatedString = buildAnnotatedString {
    // Group 1 is the level, so "（把握：高）" becomes " 把握·高" with a leading space. The backslash keeps
    // Kotlin from treating the dollar sign as a string template.
    var rest = confidencePattern.replace(text, " 把握·\$1")
    while (true) {
        // Each pass appends the plain text before the next marker. Example: "a **b** c" appends "a
        // ", then bold "b", then loops on " c", which has no marker and is appended as is.
        val open = rest.indexOf("**")
        if (open < 0) {
            append(rest)
            break
        }
        append(rest.substring(0, open))
        val start = open + 2
        val close = rest.indexOf("**", start)
        // An opening marker with no closing one is kept literally, along with everything after it.
        if (close < 0) {
            append(rest.substring(open))
            break
        }
        withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
            append(rest.substring(start, close))
        }
        // Dropping the closing marker and everything before it means the next search starts after
        // the bold run. An empty pair such as "****" adds an empty bold span.
        rest = rest.substring(close + 2)
    }
}
