package com.welnorio.app.books

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme2.AppDimens
import app.theme2.Rung
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeConstants
import java.io.File
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Small parts the periodic (annual and monthly) chapters share.

/** The tone word of an event, month or aspect as a chip; [label] names what the tone is about. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun MonthlyToneChip(tone: String, label: String) {
    if (tone.isEmpty()) return
    val colors = ThemeConstants.colorsFor()
    // A tight tone takes the seal, an even one the quiet ink, any other the accent.
    val color = when {
        tone.contains("紧") -> colors.seal
        tone == "平" -> colors.stone
        else -> colors.accent
    }
    Text(
        tone,
        modifier = Modifier
            .clearAndSetSemantics(EventGroup(0, label, tone) as SemanticsPropertyReceiver.() -> Unit)
            .border(1.dp, color, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 1.dp),
        style = TextStyles.labelSmall.withColor(color),
    )
}

/** One month an event falls in: its label in the role's colour, faded once past, marked when current. */
@Composable
internal fun MonthChip(month: AnnualEventMonth, state: AnnualMonthState) {
    val colors = ThemeConstants.colorsFor()
    val color = if (state.past) colors.gold else annualRoleColor(month.role)
    val text = if (state.current) "${month.label} · 本月" else month.label
    Text(
        text,
        modifier = Modifier
            .semantics { contentDescription = listOf(month.label, month.role, month.span).filter { it.isNotEmpty() }.joinToString("，") }
            .background(colors.warmSand, RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        style = TextStyles.labelSmall.withColor(color),
    )
}

/**
 * Per-month notes of an event: the month, its role and span, then the quoted note (slot 3 of the
 * event's chapter, matched by position) or the month's own note.
 */
@Composable
internal fun EventMonthNotes(
    book: AnnualBook,
    event: AnnualEvent,
    states: List<AnnualMonthState>,
    spots: List<PeriodicQuoteSpot>,
    actions: AnnualEventsActions,
) {
    val colors = ThemeConstants.colorsFor()
    Column(
        Modifier.padding(top = AppDimens.gapMedium),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gap),
    ) {
        event.months.forEachIndexed { i, month ->
            val state = states.getOrNull(i) ?: AnnualMonthState(month.past, month.current)
            Column(Modifier.leftRail(if (state.current) colors.accent else colors.border).padding(start = 12.dp)) {
                Text(
                    listOf(month.label, month.role, month.span).filter { it.isNotEmpty() }.joinToString(" · "),
                    style = TextStyles.labelSmall.withColor(if (state.past) colors.gold else annualRoleColor(month.role)),
                )
                val spot = spots.getOrNull(i)
                if (spot != null) {
                    PeriodicQuoteText(spot, TextStyles2.bodyStyle, if (state.past) colors.stone else colors.brand)
                } else if (month.note.isNotEmpty()) {
                    Text(month.note, style = TextStyles2.bodyStyle.withColor(if (state.past) colors.stone else colors.brand))
                }
                // The current month hands over to the monthly book when one can be opened.
                if (state.current && actions.onOpenMonthly != null) {
                    AdaptiveTextButton("本月详见月册 →", colors.accent, "打开这个月的月度命书", actions.onOpenMonthly)
                }
            }
        }
    }
}

/** A key day or month line: the kind's one-character mark, the label and role, then the span. */
@Composable
internal fun MonthlyDayLine(day: MonthlyBookDay) {
    val colors = ThemeConstants.colorsFor()
    val mark = MonthlyCalendarText.mark(day.kind)
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        if (mark.isNotEmpty()) {
            Box(
                Modifier.size(22.dp).background(annualRoleColor(day.role), RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Text(mark, style = TextStyles.labelSmall.withColor(colors.ivory))
            }
        }
        Column {
            Text(
                listOf(day.label, day.role).filter { it.isNotEmpty() }.joinToString(" · "),
                style = TextStyles.bodySmallEmphasis.withColor(colors.brand),
            )
            // Dates, when listed, are shown compacted; otherwise the span as written.
            val span = if (day.dates.isNotEmpty()) MonthlyCalendarText.compactDates(day.dates) else day.span
            if (span.isNotEmpty()) Text(span, style = TextStyles.labelSmall.withColor(colors.stone))
            day.plain?.takeIf { it.isNotEmpty() }?.let { Text(it, style = TextStyles2.bodyStyle.withColor(colors.stone)) }
        }
    }
}

/** A text link with a 44dp touch target, read out as a button named by [description]. */
@Composable
internal fun AdaptiveTextButton(text: String, color: Color, description: String, onClick: () -> Unit) {
    Text(
        text,
        modifier = Modifier
            .defaultMinSize(minHeight = 44.dp)
            .clickable(onClickLabel = description, onClick = onClick)
            .semantics { role = Role.Button; contentDescription = description }
            .wrapContentHeight(Alignment.CenterVertically),
        style = TextStyles.bodySmallEmphasis.withColor(color),
    )
}

/** One quoted list item after a bullet dot centred on its first line. */
@Composable
internal fun BulletQuoteText(spot: PeriodicQuoteSpot, style: Rung) {
    val color = ThemeConstants.colorsFor().brand
    Row(horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.Top) {
        Box(
            Modifier
                .padding(top = (style.lineHeight.value / 2 - 1.75f).dp)
                .size(3.5.dp)
                .background(ThemeConstants.colorsFor().stone, CircleShape)
        )
        PeriodicQuoteText(spot, style, color)
    }
}

/** The photo file at [model] decoded for display; nothing is drawn when it cannot be read. */
@Composable
internal fun AnnualPhotoImage(model: String, contentDescription: String?, modifier: Modifier, contentScale: ContentScale) {
    val bitmap = remember(model) {
        runCatching { File(model).readBytes() }.getOrNull()
            ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap()
    }
    if (bitmap != null) Image(bitmap, contentDescription, modifier, contentScale = contentScale)
}
