/*
 * Draws the synastry result widgets in Jetpack Compose: a row showing how one person's element
 * acts on the other, dotted and hairline rules, lists of factors, a card for one person's chart,
 * and a renderer for parsed advice text. The top-level composables read colors from
 * ThemeConstants.colorsFor() at composition and pass the palette down to private helpers, while
 * text sizes are Rung steps and spacing comes from the AppDimens and TextStyles extension
 * properties at the end. complementRow delegates its side columns, element squares and arrow line
 * to helpers, and PanCard does the same with PanRow. SynastryProseBlocks parses its text once per
 * text value and hands each block a running index. The JvmName annotation makes Java callers see
 * these top-level functions on a class named SynastryResult.
 */
@file:JvmName("SynastryResult")

package com.welnorio.app.books

import app.divination.Channel
import app.divination.SynastryPan
import app.theme2.elementColor
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.Rung
import androidx.compose.ui.unit.Dp

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.divination.Factor
import app.divination.Ge
import app.divination.Person
import app.ask.AdviceParser
import app.ask.AdviceBlock
import app.ask.Confidence
import app.ask.Bullets
import app.ask.ConsultPart
import app.ask.Heading
import app.ask.InflightTable
import app.ask.Keyline
import app.ask.NumberedList
import app.ask.Paragraph
import app.theme2.TextStyles2
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.remember

@Composable internal fun complementRow(pan: SynastryPan, channel: Channel) {
    val inkPalette = ThemeConstants.colorsFor()
    // Direction depends on channel.from alone: only the value "a" puts person A on the left as the
    // acting side, and any other value puts B there.
    val aToBDirection = channel.from == "a"
    val mainSubject = if (aToBDirection) pan.nameAOrDefault() else pan.nameBOrDefault()
    val otherSubject = if (aToBDirection) pan.nameBOrDefault() else pan.nameAOrDefault()
    // A null element becomes an empty string, so the squares and both lines still render, just
    // without an element character.
    val element = channel.elem.orEmpty()
    val zheng = channel.kind == "help"      // help 为补，余者为淹
    // Only via "day" selects the day-master wording for the left line; every other value gets the
    // chart-wide wording.
    val dayMaster = channel.via == "day"
    val subjectTag = if (dayMaster) "日主属" else "盘中"
    val subjectTail = if (dayMaster) "，本气所带" else "偏旺"
    // The left line describes the acting side's element and the right line the receiving side's
    // reaction, both built around the same element; with element 木 and kind "help", the right line
    // begins 喜木.
    val leftEndLine = "${subjectTag}${element}${subjectTail}"
    val causeWord = if (zheng) "喜" else "忌"
    val rightEndLine = "${causeWord}${element}${if (zheng) "——正是其所喜，处久了是滋养" else "——恰犯其所忌，相处密了是消耗"}"
    // A helping channel uses brandLight for the arrow and olive for the badge; any other kind uses
    // danger for both, so arrow and badge share one warning color.
    val arrowColor = if (zheng) inkPalette.brandLight else inkPalette.danger
    val badgeColor = if (zheng) inkPalette.olive else inkPalette.danger
    val badgeWord = if (zheng) "补" else "淹"
    // mergeDescendants folds the whole row into one accessibility node, so screen readers get what
    // SynastryResultThunk sets instead of each Text in turn; the object is cast to the
    // receiver-lambda type that semantics takes.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppDimens.padVertical)
            .semantics(mergeDescendants = true, properties = SynastryResultThunk(mainSubject, leftEndLine, otherSubject, rightEndLine, zheng) as SemanticsPropertyReceiver.() -> Unit),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.gapRow),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both side rows take weight 1f, so they split the width left after the fixed 64dp middle
        // box evenly and the arrow stays centred whatever the name lengths.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.gapRow),
            verticalAlignment = Alignment.CenterVertically
        ) {
            complementRowSquare(element, inkPalette)
            // The left side puts the square first and aligns its text to the start; the right side
            // passes end = true and puts the square last, mirroring it.
            complementRowEnd(inkPalette, mainSubject, leftEndLine, end = false, modifier = Modifier.weight(1f))
        }
        // Box stacks its children, so the badge is drawn centred on top of the arrow line, and its
        // parchment background hides the line behind the word.
        Box(modifier = Modifier.width(64.dp), contentAlignment = Alignment.Center) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Canvas takes whatever width the arrow glyph leaves, and with a 2dp height
                // the line is drawn at y = 1dp.
                Canvas(
                    modifier = Modifier
                        .weight(1f)
                        .height(2.dp)
                ) { complementRowCanvas(arrowColor, zheng, this) }
                Text(text = "→", style = TextStyles.labelSmall.toTextStyle(arrowColor))
            }
            Text(
                text = badgeWord,
                modifier = Modifier
                    .background(inkPalette.parchment, RectangleShape)
                    .padding(horizontal = AppDimens.gapStart), style = TextStyles.labelSmall.toTextStyle(badgeColor)
            )
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.gapRow),
            verticalAlignment = Alignment.CenterVertically
        ) {
            complementRowEnd(inkPalette, otherSubject, rightEndLine, end = true, modifier = Modifier.weight(1f))
            complementRowSquare(element, inkPalette)
        }
    }
}

/**
 * One side's text column: the name on a single line over the explanatory line; end flips both the
 * column alignment and the text alignment, so the right side reads flush right.
 */
@Composable
private fun complementRowEnd(
    inkPalette: InkPalette,
    subject: String,
    line: String,
    end: Boolean,
    modifier: Modifier
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(AppDimens.gapStart),
    horizontalAlignment = if (end) Alignment.End else Alignment.Start
) {
    // serif(16f) gives 16sp text with a 22.4sp line height (16 × 1.4).
    Text(text = subject, maxLines = 1, style = serif(16f).toTextStyle(inkPalette.brand))
    Text(
        text = line,
        style = TextStyles.labelSmall.toTextStyle(inkPalette.olive)
            .copy(textAlign = if (end) TextAlign.End else TextAlign.Start)
    )
}

/**
 * A 30dp square filled with elementColor(name), with the element drawn on it in onDanger; an empty
 * name leaves a colored square with no character.
 */
@Composable private fun complementRowSquare(name: String, colors: InkPalette) =
    Box(
        modifier = Modifier
            .size(30.dp)
            .background(color = elementColor(name), shape = RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(text = name, style = serif(16f).toTextStyle(colors.onDanger))
    }

/**
 * Writes a single contentDescription: subject, element, then the same help or other badge word
 * complementRow shows (picked by solid), then effect and use after a colon; subject A, element 木,
 * solid true, effect X, use Y gives A木，补X：Y.
 */
internal fun complementRowSemantics(subject: String, element: String, solid: Boolean, effect: String, use: String, thunk: SemanticsPropertyReceiver) {
    thunk.contentDescription = "${subject}${element}，${if (solid) "补" else "淹"}${effect}：${use}"
}

// A solid line when the element helps, a dashed one otherwise.
private fun complementRowCanvas(color: Color, solid: Boolean, scope: DrawScope) {
    // DrawScope supplies size and the density for toPx; at density 2 the stroke is 2.4px and the
    // dashes are 8px on, 6px off, while a null pathEffect draws the line solid.
    with(scope) {
        drawLine(
            color = color,
            strokeWidth = 1.2.dp.toPx(),
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            pathEffect = if (solid) null else PathEffect.dashPathEffect(
                floatArrayOf(
                    4.dp.toPx(), 3.dp.toPx()
                ), 0f
            )
        )
    }
}

/**
 * A full-width, 1dp-tall divider in the theme's border color, drawn by dottedRuleCanvas.
 */
@Composable
internal fun dottedRule() {
    val inkPalette = ThemeConstants.colorsFor()
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
    ) {
        dottedRuleCanvas(inkPalette.border, this)
    }
}

private fun dottedRuleCanvas(color: Color, scope: DrawScope) {
    with(scope) {
        // A 1.5dp dash, a 3dp gap and a 1dp stroke give short dots repeating every 4.5dp, centred
        // on the 1dp height.
        drawLine(
            color = color,
            strokeWidth = 1.dp.toPx(),
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(1.5.dp.toPx(), 3.dp.toPx()), 0f)
        )
    }
}

/**
 * A titled list of factors, each row preceded by a soft hairline; heading is shown only when
 * factors is empty, as placeholder text under one hairline, and highlight recolors the category
 * chips.
 */
@Composable
internal fun FactorGroup(
    pan: SynastryPan, title: AnnotatedString?, factors: List<Factor>, highlight: Boolean, heading: String,
) {
    val c = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth()) {
        // A null title drops the title line entirely; when present it is spaced out with 2sp
        // tracking.
        if (title != null) {
            Text(
                title,
                Modifier.padding(bottom = AppDimens.medium),
                style = TextStyles.labelSmall.toTextStyle(c.stone).copy(letterSpacing = 2.sp),
            )
        }
        if (factors.isEmpty()) {
            Hairline(c.borderSoft)
            Text(heading, Modifier.padding(vertical = AppDimens.medium), style = TextStyles.bodySmall.toTextStyle(c.stone))
        }
        factors.forEach { factor ->
            Hairline(c.borderSoft)
            // A null or empty category gives no chip, and the factor text then starts at the row's
            // edge.
            val label = factor.category?.takeIf { it.isNotEmpty() }
            Row(
                Modifier.padding(vertical = AppDimens.medium),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.medium),
            ) {
                // With highlight the chip border is danger at 45% alpha and its text danger;
                // otherwise border and stone. RoundedCornerShape(2) rounds the corners by 2
                // percent.
                label?.let {
                    Text(
                        it,
                        Modifier
                            .alignByBaseline()
                            .border(
                                1.dp,
                                if (highlight) c.danger.copy(alpha = 0.45f) else c.border,
                                RoundedCornerShape(2),
                            )
                            .padding(horizontal = AppDimens.small, vertical = 1.dp),
                        softWrap = false,
                        maxLines = 1,
                        style = TextStyles.labelSmall.toTextStyle(if (highlight) c.danger else c.stone),
                    )
                }
                // weight(1f) lets the factor text wrap within the remaining width while the chip
                // stays on one unwrapped line; alignByBaseline lines the two up on their first
                // baseline.
                Text(
                    pan.replaceDefaultNames(factor.text),
                    Modifier.weight(1f).alignByBaseline(),
                    style = TextStyles.bodyMedium.toTextStyle(c.olive),
                )
            }
        }
    }
}

/**
 * A 1dp full-width bar; when the caller gives no color, the theme's border color is read at
 * composition.
 */
@Composable
internal fun Hairline(color: Color = ThemeConstants.colorsFor().border, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().height(1.dp).background(color))
}

/**
 * One person's chart card: a caption in danger, the large gan character marked with a dot, and two
 * label rows for the day master and the pattern.
 */
@Composable
internal fun PanCard(text: String, person: Person, ge: Ge?) {
    val c = ThemeConstants.colorsFor()
    Column(
        Modifier.fillMaxWidth().padding(vertical = AppDimens.large),
        verticalArrangement = Arrangement.spacedBy(AppDimens.small),
    ) {
        Text(text, style = TextStyles.labelSmallEmphasis.toTextStyle(c.danger))
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppDimens.large),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box {
                // serif(52f) gives 52sp text with a 72.8sp line height.
                Text(person.gan, style = serif(52f).toTextStyle(c.brand))
                // Marker dot beside the large character
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .offset(8.dp, 8.dp)
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(c.danger),
                )
            }
            Column(Modifier.weight(1f)) {
                // An empty strength shows only ganWuxing; otherwise a comma and the strength
                // follow in danger.
                PanRow("日主") {
                    buildAnnotatedString {
                        append(person.ganWuxing)
                        if (person.strength.isNotEmpty()) {
                            append("，")
                            withStyle(SpanStyle(color = c.danger)) { append(person.strength) }
                        }
                    }
                }
                Hairline(c.borderSoft)
                // ge may be null and is passed to SynastryCopy.geLine unchanged.
                PanRow("格局") { AnnotatedString(SynastryCopy.geLine(ge)) }
            }
        }
    }
}

/**
 * The label has a fixed 30dp width so values line up across rows; content is invoked on every
 * composition of the row.
 */
@Composable
private fun PanRow(text: String, content: () -> AnnotatedString) {
    val c = ThemeConstants.colorsFor()
    Row(
        Modifier.padding(vertical = AppDimens.small),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.medium),
    ) {
        Text(text, Modifier.width(30.dp).alignByBaseline(), style = TextStyles.labelSmall.toTextStyle(c.stone))
        Text(content(), Modifier.alignByBaseline(), style = TextStyles.bodyMedium.toTextStyle(c.brand))
    }
}

// Renders parsed advice blocks (headings, paragraphs, keylines, lists and
// tables) as stacked text, and sends each paragraph through the prose renderer.
@Composable fun SynastryProseBlocks(
    text: String,
    chapterId: String,
    chapterTitle: String,
    context: SynastryQuoteContext?,
    isRecommendation: Boolean = false,
    accent: Color = ThemeConstants.colorsFor().textPrimary,
) {
    // Keyed on text only, so parsing and flattening rerun only when the text changes; new chapter,
    // style or context values reuse the blocks already parsed.
    val blocks =
        remember(text) {
            AdviceParser.flattenBlocks(
                    AdviceParser.parseWithOptions(text, false).blocks as List<AdviceBlock>
                )
        }
    val colors = ThemeConstants.colorsFor()
    // With isRecommendation the emphasis style is used for all body text, keylines included, which
    // otherwise get keylineStyle.
    val bodyStyle =
        if (isRecommendation) TextStyles2.emphasisStyle else TextStyles2.bodyStyle
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Running position of each rendered block, handed to the prose renderer
        var index = 0
        // index rises once per heading, paragraph, keyline, consult part and table, and once per
        // item in bullets and numbered lists; Confidence draws nothing and leaves it. For Heading,
        // Bullets of two items, Paragraph, the items get 1 and 2 and the paragraph 3. Being a
        // local var, it restarts at 0 on each recomposition.
        blocks.forEach { block ->
            when (block) {
                is Heading -> {
                    // The blockGap top padding sits on top of the column's 12dp spacing, setting
                    // headings further from the block above.
                    Text(
                        text = block.text,
                        modifier = Modifier.padding(top = AppDimens.blockGap),
                        style = TextStyles.labelSmallEmphasis.withColor(colors.textPrimary),
                    )
                    index++
                }
                is Paragraph -> {
                    SynastryProse(
                        block.text,
                        chapterId,
                        chapterTitle,
                        index,
                        bodyStyle,
                        accent,
                        false,
                        context,
                    )
                    index++
                }
                is Keyline -> {
                    // IntrinsicSize.Min bounds the row's height by its content, so the 2dp bar's
                    // fillMaxHeight stretches only to the height of the prose beside it.
                    Row(
                        modifier = Modifier.height(IntrinsicSize.Min),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Box(
                            Modifier.width(2.dp)
                                .fillMaxHeight()
                                .background(colors.textSecondary.copy(alpha = 0.85f))
                        )
                        Box(Modifier.weight(1f)) {
                            // The keyline is the only SynastryProse call here that passes true as
                            // the seventh argument.
                            SynastryProse(
                                block.text,
                                chapterId,
                                chapterTitle,
                                index,
                                if (isRecommendation) bodyStyle else TextStyles2.keylineStyle,
                                accent,
                                true,
                                context,
                            )
                        }
                    }
                    index++
                }
                is Bullets -> block.items.forEach { item ->
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        Text(text = "·", style = bodyStyle.withColor(colors.textSecondary))
                        Box(Modifier.weight(1f)) {
                            SynastryProse(item, chapterId, chapterTitle, index, bodyStyle, accent, false, context)
                        }
                    }
                    index++
                }
                is NumberedList ->
                    block.items.forEachIndexed { i, item ->
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // i counts from 0 within this list, so numbering restarts at 1 for
                            // each list while index keeps running across the whole text.
                            Text(text = "${i + 1}.", style = TextStyles.bodySmallDim.withColor(colors.textSecondary))
                            Box(Modifier.weight(1f)) {
                                SynastryProse(
                                    item.toString(),
                                    chapterId,
                                    chapterTitle,
                                    index,
                                    bodyStyle,
                                    accent,
                                    false,
                                    context,
                                )
                            }
                        }
                        index++
                    }
                is ConsultPart -> {
                    // A consult part shows only its label after a fixed prefix.
                    Text(text = "把握·${block.label}", style = TextStyles.bodySmallDim.withColor(colors.textSecondary))
                    index++
                }
                is InflightTable -> {
                    Column(verticalArrangement = Arrangement.spacedBy(AppDimens.blockGap)) {
                        if (block.header.isNotEmpty()) {
                            // Cells are joined with the full-width ideographic space U+3000 rather
                            // than laid out in columns; an empty header is skipped, and each row
                            // becomes one Text.
                            Text(text = block.header.joinToString("　"), style = TextStyles.bodySmallDim.withColor(colors.textSecondary))
                        }
                        block.rows.forEach { row ->
                            Text(text = row.joinToString("　"), style = TextStyles.bodySecondary.withColor(colors.textPrimary))
                        }
                    }
                    index++
                }
                is Confidence -> {}
            }
        }
    }
}

// Spacing steps of the synastry result pages, on the app's spacing scale.
internal val AppDimens.padVertical: Dp get() = gapMedium
/**
 * gapRow, blockGap and medium all return gapSmall, so changing gapSmall moves all three together;
 * padVertical alone uses gapMedium and gapStart uses gapTiny.
 */
internal val AppDimens.gapRow: Dp get() = gapSmall
internal val AppDimens.gapStart: Dp get() = gapTiny
internal val AppDimens.blockGap: Dp get() = gapSmall
internal val AppDimens.medium: Dp get() = gapSmall

// Text steps of the synastry result pages: dimmed small body, secondary body and the keyline.
internal val TextStyles.bodySmallDim: Rung get() = bodySmall
/**
 * bodySecondary is the same bodyMedium step used for factor and PanRow values; keylineStyle is
 * declared on TextStyles2 but returns TextStyles.bodyLargeEmphasis.
 */
internal val TextStyles.bodySecondary: Rung get() = bodyMedium
internal val TextStyles2.keylineStyle: Rung get() = TextStyles.bodyLargeEmphasis

/** A serif step of [size] sp with [tracking] sp letter spacing. */
internal fun serif(size: Float, tracking: Float = 0f): Rung = Rung(size.sp, tracking.sp, (size * 1.4f).sp, serif = true)
