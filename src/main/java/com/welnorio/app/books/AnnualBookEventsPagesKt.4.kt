package com.welnorio.app.books

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.theme2.AppDimens
import app.theme2.AppTheme
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeConstants

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun MonthRow(
    month: AnnualYearMonth,
    state: AnnualMonthState,
    spot: PeriodicQuoteSpot?,
    actions: AnnualEventsActions,
) {
    // The left rail uses the accent colour only for the current month. All other months use the
    // rule colour.
    val accent = if (state.current) {
        ThemeConstants.colorsFor().accent
    } else {
        ThemeConstants.colorsFor().rule
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(actions.track("month:${month.id}"))
            .leftRail(accent)
            .padding(start = AppDimens.inset, top = AppDimens.gap, bottom = AppDimens.gap),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gap),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = month.label,
                style = TextStyles.labelSmall.text(Color(if (AppTheme.isDark) 0xFF989993 else 0xFF666863)),
            )
            MonthlyToneChip(tone = month.direction, prefix = "这个月")
            if (state.current) {
                Text(text = "本月", style = TextStyles.labelSmall.text(ThemeConstants.colorsFor().accent))
            }
        }
        // The current month shows the monthly-book link instead of a quote. Other months show the
        // quote only when it has non-blank text.
        if (state.current) {
            MonthlyBookLink(actions.onOpenMonthly)
        } else if (spot != null && spot.text.isNotBlank()) {
            PeriodicQuoteText(
                spot,
                TextStyles2.quote,
                if (state.past) {
                    ThemeConstants.colorsFor().ink
                } else {
                    ThemeConstants.colorsFor().accent
                },
            )
        }
        if (month.events.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.inset),
            ) {
                // Events numbered zero or below are left out, since only positive numbers get a
                // circled marker.
                month.events
                    .filter { event -> event.number > 0 }
                    .forEach { event ->
                        AdaptiveTextButton(
                            text = "${AnnualYearStripText.circled(event.number)} ${event.label}",
                            color = if (event.label == "最吃紧") {
                                ReaderInk.seal
                            } else {
                                ThemeConstants.colorsFor().accent
                            },
                            description = "打开 ${event.label}，${month.label}",
                            onClick = {
                                actions.onJump(
                                    AnnualJumpTarget(
                                        kind = AnnualJumpKind.MONTH,
                                        key = month.id,
                                        display =
                                            month.label + " " + AnnualYearStripText.circled(event.number) + " " +
                                                event.label,
                                        detail = "看 ${month.direction}：${event.seed}",
                                        month = month,
                                    ),
                                )
                            },
                        )
                    }
            }
        }
    }
}

@Composable
private fun MonthlyBookLink(onClick: (() -> Unit)?) {
    // Without a handler the text is plain, with no arrow, and cannot be tapped, so it does not
    // look like a dead link.
    if (onClick == null) {
        Text(
            text = "本月详见月册",
            modifier = Modifier.padding(vertical = AppDimens.gap),
            style = TextStyles2.note.text(Color(if (AppTheme.isDark) 0xFF989993 else 0xFF666863)),
        )
        return
    }
    // The minimum height applies before clickable, so the touch target is at least 44dp even when
    // the text is shorter. wrapContentHeight keeps the text vertically centred in that space.
    Text(
        text = "本月详见月册 →",
        modifier = Modifier
            .defaultMinSize(minHeight = 44.dp)
            .clickable(
                onClickLabel = "打开这个月的月度命书",
                onClick = onClick,
            )
            .wrapContentHeight(Alignment.CenterVertically),
        style = TextStyles2.link.text(ThemeConstants.colorsFor().link),
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun YearCell(
    month: AnnualYearMonth,
    state: AnnualMonthState,
    actions: AnnualEventsActions,
    modifier: Modifier,
) {
    val sealColor = ReaderInk.seal
    val past = state.past
    val quietColor = if (past) {
        Color(if (AppTheme.isDark) 0xFF989993 else 0xFF666863)
    } else {
        ThemeConstants.colorsFor().ink
    }
    // Only events with a positive number get a circled marker, matching the filter in MonthRow.
    // Past months never use the seal colour.
    val markerText = buildAnnotatedString {
        month.events
            .filter { event -> event.number > 0 }
            .forEach { event ->
                withStyle(
                    SpanStyle(
                        color = if (event.label == "最吃紧" && !past) {
                            sealColor
                        } else {
                            quietColor
                        },
                    ),
                ) {
                    append(AnnualYearStripText.circled(event.number))
                }
            }
    }
    Column(
        modifier = modifier
            .clickable(
                onClickLabel = "跳到这个月",
                onClick = {
                    actions.onJump(
                        AnnualJumps.month(month, past),
                    )
                },
            )
            .clearAndSetSemantics { contentDescription = AnnualYearStripText.cellDescription(month, state) }
            .then(
                if (state.current) {
                    // Seal-coloured strip along the bottom edge marks the current month.
                    Modifier.drawBehind {
                        val strip = 2.dp.toPx()
                        drawRect(
                            color = sealColor,
                            topLeft = Offset(0f, size.height - strip),
                            size = Size(size.width, strip),
                        )
                    }
                } else {
                    Modifier
                },
            )
            .padding(
                start = AppDimens.inset,
                top = AppDimens.inset,
                end = AppDimens.narrowInset,
                bottom = AppDimens.inset,
            ),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gap),
        horizontalAlignment = Alignment.Start,
    ) {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = month.label,
                style = TextStyles.labelSmall.text(
                    if (state.current && !past) {
                        sealColor
                    } else {
                        ThemeConstants.colorsFor().ink
                    },
                ),
            )
        }
        Text(
            text = month.direction,
            style = TextStyles.labelSmall.text(
                if (month.direction == "偏紧" && !past) {
                    sealColor
                } else {
                    quietColor
                },
            ),
        )
        // Takes up the spare height so the markers sit at the bottom of the cell. This only works
        // if the caller's modifier gives the cell a bounded height.
        Spacer(modifier = Modifier.weight(1f))
        // The marker row is fixed at one caption line height, so cells with no markers stay as
        // tall as cells with them. softWrap is off, so extra markers clip instead of wrapping.
        val markerHeight = with(LocalDensity.current) { TextStyles.caption.lineHeight.toDp() }
        Box(modifier = Modifier.height(markerHeight), contentAlignment = Alignment.CenterStart) {
            Text(
                text = markerText,
                softWrap = false,
                maxLines = 1,
                style = TextStyles.caption.text(quietColor),
            )
        }
    }
}
