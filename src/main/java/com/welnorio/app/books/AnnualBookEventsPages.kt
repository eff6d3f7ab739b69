package com.welnorio.app.books

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import icons.AppIconImage
import share.HairlineRule
import app.theme2.AppDimens
import theme.AppIcon
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeConstants

@Composable
fun AnnualFlowChapter(
    book: AnnualBook,
    events: AnnualEventsBook,
    quote: Map<String, PeriodicQuoteChapter>,
    actions: AnnualEventsActions,
) {
    Column {
        Text(
            "已过去的月份收起，当前这个月看月册。",
            style = TextStyles2.bodyStyle.withColor(
                Color(if (DarkThemeUtils.isDarkTheme()) 4288190867L else 4284901475L)
            ),
        )
        // The year strip is shown only when there is at least one month.
        if (events.months.isNotEmpty()) {
            Spacer(Modifier.height(AppDimens.spaceM))
            YearStrip(events, actions)
        }
        events.phases.forEachIndexed { index, phase ->
            // Phases are separated by a rule; the first one only gets it when no year strip precedes it.
            if (index > 0 || events.months.isEmpty()) {
                Spacer(Modifier.height(AppDimens.spaceL))
                HairlineRule()
            }
            Spacer(Modifier.height(AppDimens.spaceL))
            // The quote is looked up by phase and its index, so a phase with no entry in the map
            // gets a null quote.
            YearPhaseBlock(
                book,
                events,
                phase,
                index,
                quote[PeriodicQuoteModel.yearPhaseId(phase, index)],
                actions,
            )
        }
    }
}

/**
 * A collapsible section whose header row toggles it, with a label that switches between the closed
 * and open text.
 */
@Composable
fun AnnualFold(
    closed: String,
    open: String,
    expanded: Boolean,
    onToggle: () -> Unit,
    rail: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    // One tint is shared by the label and the chevron, using the accent colour only while the fold
    // is open.
    val tint = if (expanded) {
        ThemeConstants.colors().accent
    } else {
        Color(if (DarkThemeUtils.isDarkTheme()) 4284831840L else 4286608507L)
    }
    val railColor = ThemeConstants.colors().rail
    Column(Modifier.fillMaxWidth()) {
        // The 44dp minimum height keeps the toggle a usable touch target, and merging descendants
        // makes the label and chevron one button whose state is read out as expanded or collapsed.
        Row(
            modifier = Modifier
                .heightIn(min = 44.dp)
                .clickable(onClickLabel = if (expanded) open else closed, onClick = onToggle)
                .semantics(mergeDescendants = true) {
                    role = Role.Button
                    stateDescription = if (expanded) "已展开" else "已收起"
                },
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                if (expanded) open else closed,
                style = TextStyles.labelSmallEmphasis.withColor(tint),
            )
            // The chevron is turned upside down while the fold is open.
            Box(
                Modifier.graphicsLayer { rotationZ = if (expanded) 180.0f else 0.0f },
                contentAlignment = Alignment.Center,
            ) {
                AppIconImage(AppIcon.CHEVRON_DOWN, 12, tint)
            }
        }
        // Collapsed content is not composed at all, so any state remembered inside it is lost each
        // time the fold closes.
        if (expanded) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (rail) Modifier.leftRail(railColor).padding(start = 14.dp) else Modifier)
                    .padding(top = AppDimens.spaceXs, bottom = AppDimens.spaceS),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spaceM),
            ) {
                content()
            }
        }
    }
}
