/*
 * Renders one tappable label per event of a month inside a flow row, reading "第 n 件 · label". The
 * label colour comes from annualRoleColor applied to the event label. Tapping a label hands a jump
 * to that event's id to the shared actions callback, and does not navigate itself.
 */
package com.welnorio.app.books

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.TextStyles

/** 月份行里的事件链接，点按后跳到对应事件。 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.MonthRowLinkContent(
    month: AnnualYearMonth,
    actions: AnnualEventsActions,
) {
    month.events.forEach { event ->
        val text = "第 ${event.number} 件 · ${event.label}"
        // defaultMinSize comes before clickable, so the tap area covers the full 44dp minimum
        // height. wrapContentHeight then centres the text within that height.
        Text(
            text = text,
            style = TextStyles.labelSmall.toTextStyle(annualRoleColor(event.label)),
            modifier = Modifier
                .defaultMinSize(minHeight = 44.dp)
                .clickable(onClickLabel = "跳到这件事") {
                    actions.onJump(AnnualJumps.event(event.eventId))
                }
                .wrapContentHeight(Alignment.CenterVertically),
        )
    }
}
