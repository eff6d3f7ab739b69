package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import common.ThinDivider
import theme.DesignTokens
import theme.LabelRole
import theme.TextRole
import theme.bookColors
import theme.isDarkTheme

// The glance chapter of the annual book and the card pointing to the next year's book.
@Composable
fun AnnualGlanceChapter(
    book: AnnualEventsBook,
    map: Map<String, PeriodicQuoteChapter>,
    actions: AnnualEventsActions,
) {
    Column {
        if (book.direction.isNotEmpty()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(DesignTokens.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MonthlyToneChip(tone = book.direction, source = "\u4eca\u5e74\u65b9\u5411")
                Text(
                    text = if (book.firm) "\u4f9d\u636e\u540c\u5411\uff0c\u53ef\u4ee5\u76f4\u8bf4" else "\u4e24\u9762\u90fd\u5728\uff0c\u5206\u8f7b\u91cd\u8bf4",
                    style = TextRole.Body.asStyle(if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)),
                )
            }
            Spacer(Modifier.height(DesignTokens.large))
        }
        // Only the "opening" entry of the map is read here; a missing entry or a null spots(0)
        // draws nothing.
        map["opening"]?.spots(0)?.let { PeriodicQuoteParagraphs(it, spacing = DesignTokens.large) }
        // The gap is added only when at least one glance row follows.
        if (book.glance.isNotEmpty()) Spacer(Modifier.height(DesignTokens.extraLarge))
        for (glance in book.glance) {
            // A null number sets both the click label and the trailing label to their fallback
            // texts.
            val number = book.eventNumber(glance.eventId)
            val target = AnnualJumps.glance(glance, book)
            Column {
                // Rows with a jump target open it when tapped.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .defaultMinSize(minHeight = 44.dp)
                        .let {
                            if (target != null) {
                                it.clickable(
                                    onClickLabel = if (number != null) "\u8df3\u5230\u8fd9\u4ef6\u4e8b" else "\u8df3\u5230\u5176\u4f59\u51e0\u9762",
                                ) { actions.onJump(target) }
                            } else {
                                // Without a target the modifier is returned unchanged, so the row
                                // is not tappable.
                                it
                            }
                        }
                        .padding(vertical = DesignTokens.medium),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(DesignTokens.medium),
                ) {
                    // The fixed width lines the tone chips up in one column across all rows,
                    // whatever the title length.
                    Text(
                        text = glance.title,
                        style = TextRole.Body.asStyle(if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)),
                        modifier = Modifier.width(76.dp),
                    )
                    MonthlyToneChip(tone = glance.tone, source = "\u8fd9\u4e00\u9762")
                    // Weight 1 gives this line all the space left over, which pushes the number
                    // label to the row's end.
                    Text(
                        text = glance.line,
                        style = TextRole.BodySmall.asStyle(bookColors().textSecondary),
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        text = number?.let { "\u7b2c $it \u4ef6" } ?: "\u5176\u4f59\u51e0\u9762",
                        style = LabelRole.Small.asStyle(if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)),
                    )
                }
                // Every row gets a divider, including the last one.
                ThinDivider()
            }
        }
        if (book.coverMonths.isNotEmpty()) {
            Spacer(Modifier.height(DesignTokens.large))
            Column(verticalArrangement = Arrangement.spacedBy(DesignTokens.medium)) {
                for (cover in book.coverMonths) {
                    // Each cover month is rebuilt as a MonthlyBookDay so it can be drawn with the
                    // monthly day line.
                    MonthlyDayLine(
                        day = MonthlyBookDay(
                            kind = cover.kind,
                            role = cover.role,
                            label = cover.label,
                            span = cover.span,
                        ),
                    )
                }
            }
        }
    }
}

@Composable
fun AnnualNextYearCard(
    hint: AnnualNextYearHint,
    onOpen: ((Int) -> Unit)?,
) {
    // Modifier order matters: the outer padding comes before background and border, so it stays
    // outside the card, and the last padding insets the content inside the border.
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = DesignTokens.gutter)
            .padding(top = DesignTokens.large, bottom = DesignTokens.small)
            .background(bookColors().surface, RoundedCornerShape(8.dp))
            .border(1.dp, bookColors().outline, RoundedCornerShape(8.dp))
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(DesignTokens.extraSmall),
    ) {
        if (hint.text.isNotBlank()) {
            Text(
                text = hint.text,
                style = TextRole.Small.asStyle(bookColors().textSecondary),
            )
        }
        // With no handler there is no link; if the hint text is also blank, the card is an empty
        // bordered box.
        if (onOpen != null) {
            val linkText = "\u53bb\u8bfb ${hint.year} \u5e74\u7684\u5e74\u518c \u2192"
            // The 44 dp minimum height sets the tap area, and wrapContentHeight centres the text
            // inside it.
            Text(
                text = linkText,
                style = TextRole.TitleSerif.asStyle(bookColors().accent),
                modifier = Modifier.defaultMinSize(minHeight = 44.dp)
                    .clickable(onClickLabel = "\u6253\u5f00 ${hint.year} \u5e74\u7684\u5e74\u5ea6\u547d\u4e66") { onOpen(hint.year) }
                    .wrapContentHeight(Alignment.CenterVertically),
            )
        }
    }
}
