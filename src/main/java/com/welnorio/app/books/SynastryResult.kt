package com.welnorio.app.books

import app.divination.Channel
import app.divination.SynastryPan
import elements.fontSizeOf
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.ThemeConstants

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

@Composable private fun complementRow(pan: SynastryPan, channel: Channel) {
    val inkPalette = ThemeConstants.colorsFor()
    // Only the literal "a" makes A the source. Any other value, null included, swaps the two
    // names.
    val aToBDirection = channel.from == "a"
    val mainSubject = if (aToBDirection) pan.nameAOrDefault() else pan.nameBOrDefault()
    val otherSubject = if (aToBDirection) pan.nameBOrDefault() else pan.nameAOrDefault()
    // A null element becomes empty text instead of failing, and the square and both lines are
    // still drawn.
    val element = channel.elem.orEmpty()
    // The same flag also picks a solid or dashed connector, the arrow and badge colours, and the
    // badge word.
    val zheng = channel.kind == "help"      // help 为补，余者为淹
    // Only "day" selects the day-master wording. Every other value, null included, uses the chart
    // wording.
    val dayMaster = channel.via == "day"
    val subjectTag = if (dayMaster) "日主属" else "盘中"
    val subjectTail = if (dayMaster) "，本气所带" else "偏旺"
    val leftEndLine = "${subjectTag}${element}${subjectTail}"
    val causeWord = if (zheng) "喜" else "忌"
    val rightEndLine = "${causeWord}${element}${if (zheng) "——正是其所喜，处久了是滋养" else "——恰犯其所忌，相处密了是消耗"}"
    val arrowColor = if (zheng) inkPalette.brandLight else inkPalette.danger
    val badgeColor = if (zheng) inkPalette.olive else inkPalette.danger
    val badgeWord = if (zheng) "补" else "淹"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppDimens.padVertical)
            .semantics(mergeDescendants = true) {
                // Merging descendants gives screen readers one description, built from the same
                // strings shown on screen and read from the source side to the target side.
                complementRowSemantics(mainSubject, leftEndLine, zheng, otherSubject, rightEndLine, this)
            },
        horizontalArrangement = Arrangement.spacedBy(AppDimens.gapRow),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.gapRow),
            verticalAlignment = Alignment.CenterVertically
        ) {
            complementRowSquare(element, inkPalette)
            complementRowEnd(inkPalette, mainSubject, leftEndLine, end = false, modifier = Modifier.weight(1f))
        }
        // The fixed 64dp middle leaves the two weight(1f) sides equal widths, so both ends mirror
        // each other.
        Box(modifier = Modifier.width(64.dp), contentAlignment = Alignment.Center) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Canvas(
                    modifier = Modifier
                        .weight(1f)
                        .height(2.dp)
                ) { complementRowCanvas(arrowColor, zheng, this) }
                Text(text = "→", style = TextStyles.labelSmall.toTextStyle(arrowColor))
            }
            // Box stacks its children, so this badge is drawn over the connector line. The
            // parchment background masks the line behind the word.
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
            // The order is reversed from the left side so both element squares sit at the outer
            // edges.
            complementRowEnd(inkPalette, otherSubject, rightEndLine, end = true, modifier = Modifier.weight(1f))
            complementRowSquare(element, inkPalette)
        }
    }
}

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
    // maxLines = 1 keeps long names from pushing the element line down.
    Text(text = subject, maxLines = 1, style = serif(16f).toTextStyle(inkPalette.brand))
    Text(
        text = line,
        style = TextStyles.labelSmall.toTextStyle(inkPalette.olive)
            .copy(textAlign = if (end) TextAlign.End else TextAlign.Start)
    )
}

@Composable private fun complementRowSquare(name: String, colors: InkPalette) =
    Box(
        modifier = Modifier
            .size(30.dp)
            .background(color = fontSizeOf(name), shape = RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(text = name, style = serif(16f).toTextStyle(colors.onDanger))
    }

private fun complementRowSemantics(subject: String, element: String, solid: Boolean, effect: String, use: String, thunk: SemanticsPropertyReceiver) {
    // The result reads as subject, left line, a comma, the badge word, the other subject, a colon,
    // then the right line.
    thunk.contentDescription = "${subject}${element}，${if (solid) "补" else "淹"}${effect}：${use}"
}

// A solid line when the element helps, a dashed one otherwise.
private fun complementRowCanvas(color: Color, solid: Boolean, scope: DrawScope) {
    with(scope) {
        // The line is centred vertically in the 2dp canvas. Dashes are 4dp on and 3dp off,
        // starting at phase 0.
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

@Composable
private fun dottedRule() {
    val inkPalette = ThemeConstants.colorsFor()
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
    ) {
        dottedRuleCanvas(inkPalette.border, this)
    }
}

/**
 * 1.5dp dashes with 3dp gaps read as dots rather than dashes.
 */
private fun dottedRuleCanvas(color: Color, scope: DrawScope) {
    with(scope) {
        drawLine(
            color = color,
            strokeWidth = 1.dp.toPx(),
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(1.5.dp.toPx(), 3.dp.toPx()), 0f)
        )
    }
}
