package com.welnorio.app.books

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import theme.BodyStyles
import theme.HeadingStyles
import theme.Spacing
import theme.appColors
import theme.isDarkTheme
import ui.SectionDivider

@Composable
fun AnnualOthersChapter(
    events: AnnualEventsBook,
    quote: Map<String, PeriodicQuoteChapter>,
    actions: AnnualEventsActions
) {
    Column {
        events.others.forEachIndexed { index, other ->
            if (index > 0) {
                Spacer(modifier = Modifier.height(Spacing.large))
                SectionDivider()
                Spacer(modifier = Modifier.height(Spacing.large))
            }
            Column(modifier = actions.track("other:${other.id}")) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Spacing.small),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = other.title, style = HeadingStyles.cardTitle.withColor(appColors().textHigh))
                    MonthlyToneChip(other.tone, "这一面")
                }
                Spacer(modifier = Modifier.height(Spacing.medium))
                // The quote map is keyed by otherId(other, index), and only the first section
                // (spots(0)) is shown; an entry with no chapter shows its title and tone chip with
                // no paragraphs.
                val spots = quote[PeriodicQuoteModel.otherId(other, index)]?.spots(0)
                if (spots != null) {
                    PeriodicQuoteParagraphs(spots = spots, color = appColors().textBody, spacing = Spacing.large)
                }
            }
        }
    }
}

@Composable
fun AnnualReasoningChapter(
    book: AnnualBook,
    events: AnnualEventsBook,
    quote: Map<String, PeriodicQuoteChapter>,
    yearWord: String
) {
    val chapter = quote["reasoning"]
    // Each part's title is paired with the chapter's spots at the same index; a missing chapter
    // gives empty lists, and those sections are skipped when expanded.
    val sections = events.reasoning.parts.mapIndexed { index, part ->
        part.first to (chapter?.spots(index) ?: emptyList())
    }
    // The saveable key includes the book id, so each book keeps its own expanded state.
    var expanded by rememberSaveable("annual-reasoning-${book.id}") { mutableStateOf(false) }
    val allSpots = sections.flatMap { it.second }
    val hasQuotes = periodicQuoteTargets(allSpots)
    // Open the reasoning automatically when one of its quotes is the current target.
    LaunchedEffect(hasQuotes) {
        // This effect reruns only when hasQuotes changes, so a reader can still collapse the
        // section while a quote stays targeted.
        if (hasQuotes) expanded = true
    }
    Column {
        // The 44dp minimum height keeps the whole row a usable touch target, and the click label
        // names the action the tap will take.
        Row(
            modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 44.dp)
                .clickable(onClickLabel = if (expanded) "收起推演" else "展开推演") { expanded = !expanded },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The word "今年" is replaced by a fixed phrase before it goes into the prompt.
            val label = if (yearWord == "今年") "这一年" else yearWord
            Text(
                text = if (expanded) "收起推演" else "展开看" + label + "是怎么推出来的",
                style = BodyStyles.emphasis.withColor(appColors().textHigh),
                modifier = Modifier.weight(1f)
            )
            Text(
                text = if (expanded) "⌃" else "⌄",
                style = HeadingStyles.glyph.withColor(if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863))
            )
        }
        if (expanded) {
            sections.filter { it.second.isNotEmpty() }.forEach { (title, spots) ->
                Spacer(modifier = Modifier.height(Spacing.large))
                Text(
                    text = title,
                    style = BodyStyles.emphasis.withColor(if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)),
                    modifier = Modifier.semantics { heading() }
                )
                Spacer(modifier = Modifier.height(Spacing.small))
                PeriodicQuoteParagraphs(spots = spots, color = appColors().textBody, spacing = Spacing.large)
            }
        }
    }
}

@Composable
private fun EventList(title: String, spots: List<PeriodicQuoteSpot>, color: Color) {
    // An empty list renders nothing at all, not even the title.
    if (spots.isEmpty()) return
    Column(
        modifier = Modifier.padding(top = Spacing.large),
        verticalArrangement = Arrangement.spacedBy(Spacing.small)
    ) {
        Text(text = title, style = BodyStyles.emphasis.withColor(color))
        spots.forEach { spot ->
            BulletQuoteText(spot, BodyStyles.bullet)
        }
    }
}
