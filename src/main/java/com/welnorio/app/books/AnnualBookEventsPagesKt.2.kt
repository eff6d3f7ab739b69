package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.share.BottomBarCentered
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.accentColor
import app.theme2.alertColor
import app.theme2.isDarkTheme
import app.theme2.mutedColor
import app.theme2.themeColors

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AnnualEventBlock(
    book: AnnualBook,
    events: AnnualEventsBook,
    event: AnnualEvent,
    index: Int,
    quote: PeriodicQuoteChapter,
    actions: AnnualEventsActions,
) {
    // Only non-empty entries are counted, so blank "do" or "don't" strings take no share of the
    // slot 1 spots split below.
    val doCount = event.doItems.count { it.isNotEmpty() }
    val dontCount = event.dont.count { it.isNotEmpty() }
    // Slot 1 holds the "do" items, then the "don't" items, then the stop signs, in that order.
    val quoteSpots = quote.spots(1)
    // One state per month, in the same order as event.months. The chip loop below indexes this
    // list by the month's position.
    val notesBySlot = event.months.map { events.state(it, actions.now) }
    val basisSpots = quote.spots(2)
    val hasBasis = basisSpots.isNotEmpty() || event.factTexts.isNotEmpty()
    Column(modifier = actions.track("event:${event.id}")) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingXSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The number is one-based and padded to at least two digits: index 0 shows "01", index
            // 11 shows "12".
            Text("%02d".format(index + 1), style = TextStyles.indexStyle.withColor(mutedColor()))
            Text(
                event.aspectTitle,
                style = TextStyles2.captionStyle.withColor(accentColor()),
            )
            MonthlyToneChip(tone = event.tone, label = "这件事")
        }
        Spacer(Modifier.height(AppDimens.spacingSmall))
        Text(
            event.title,
            modifier = Modifier.semantics { heading() },
            style = TextStyles2.titleStyle.withColor(themeColors().primary),
        )
        if (notesBySlot.isNotEmpty()) {
            Spacer(Modifier.height(AppDimens.spacingSmall))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                event.months.forEachIndexed { i, month ->
                    MonthChip(month, notesBySlot[i])
                }
            }
        }
        Spacer(Modifier.height(AppDimens.spacingMedium))
        PeriodicQuoteParagraphs(
            spots = quote.spots(0),
            color = themeColors().secondary,
            verticalGap = AppDimens.spacingMedium,
        )
        if (notesBySlot.isNotEmpty()) {
            EventMonthNotes(book, event, notesBySlot, quote.spots(3), actions)
        }
        // Slot 1 is cut by position: the first doCount spots, then the next dontCount, then
        // everything left over as stop signs. If there are fewer spots than counted items, the
        // later lists come out short or empty.
        EventList("做", quoteSpots.take(doCount), themeColors().primary)
        EventList("不做", quoteSpots.drop(doCount).take(dontCount), mutedColor())
        EventList("出现这些先停", quoteSpots.drop(doCount + dontCount), alertColor())
        // The fold appears when there are basis spots or fact texts, either one alone being
        // enough.
        if (hasBasis) {
            Spacer(Modifier.height(AppDimens.spacingSmall))
            // Book id, event id and index together keep each fold's saved expanded state separate
            // across books and repeated events.
            val key = "annual-${book.id}-why-${event.id}-$index"
            var expanded by rememberSaveable(key) { mutableStateOf(false) }
            val quoteTargets = periodicQuoteTargets(basisSpots)
            // Open the fold when a quote target points into it.
            LaunchedEffect(quoteTargets) {
                if (quoteTargets) {
                    expanded = true
                }
            }
            AnnualFold(
                title = "为什么这么说",
                closeLabel = "收起",
                expanded = expanded,
                onToggle = { expanded = !expanded },
                true,
            ) {
                basisSpots.forEach { spot ->
                    PeriodicQuoteText(spot, TextStyles2.bodyStyle, themeColors().secondary)
                }
                event.factTexts.forEach { fact ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(9.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        val factStyle = TextStyles2.bodyStyle
                        // Bullet dot centred on the first text line.
                        Box(
                            Modifier
                                .padding(top = (factStyle.lineHeight.value / 2 - 1.75f).dp)
                                .size(3.5.dp)
                                .background(Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863), CircleShape)
                        )
                        Text(
                            fact,
                            modifier = Modifier.weight(1f),
                            style = factStyle.withColor(themeColors().secondary),
                        )
                    }
                }
            }
        }
    }
}

@Composable
public fun AnnualEventsChapter(
    book: AnnualBook,
    events: AnnualEventsBook,
    quote: Map<String, PeriodicQuoteChapter>,
    actions: AnnualEventsActions,
) {
    Column {
        events.events.forEachIndexed { index, event ->
            if (index > 0) {
                Spacer(Modifier.height(AppDimens.spacingLarge))
                BottomBarCentered()
                Spacer(Modifier.height(AppDimens.spacingLarge))
            }
            AnnualEventBlock(
                book,
                events,
                event,
                index,
                quote.getValue(PeriodicQuoteModel.annualEventId(event, index)),
                actions,
            )
        }
    }
}
