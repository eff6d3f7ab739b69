package com.welnorio.app.books

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme2.AppDimens
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeConstants

// Lays out one year phase: its header, its quote paragraphs and its months, with past months folded away.
@Composable
private fun YearPhaseBlock(
    book: AnnualBook,
    eventsBook: AnnualEventsBook,
    phase: AnnualYearPhase,
    globalIndex: Int,
    chapter: PeriodicQuoteChapter?,
    actions: AnnualEventsActions,
) {
    val months = eventsBook.phaseMonths(phase)
    val states = months.map { eventsBook.state(it, actions.now) }
    // Requires at least one month, because all() on an empty list is true and an empty phase would
    // otherwise fold.
    val allPast = months.isNotEmpty() && states.all { it.past }
    val topSpots = chapter?.spots(0) ?: emptyList()
    // Per-month quote spots, matched to months by position; a month past the end of this list gets
    // null.
    val monthSpots = chapter?.spots(1) ?: emptyList()
    val target = actions.reveal.target
    val phaseTitle = phase.phase.ifEmpty { "这一段" }

    Text(
        "$phaseTitle · ${phase.range}",
        style = TextStyles2.label.withColor(if (DarkThemeUtils.isDark()) Color(0xFF989993) else Color(0xFF666863)),
    )
    Spacer(Modifier.height(AppDimens.gapSmall))
    Text(
        phase.title,
        style = TextStyles.title.withColor(
            if (allPast) {
                if (DarkThemeUtils.isDark()) Color(0xFF989993) else Color(0xFF666863)
            } else {
                ThemeConstants.colors().text
            },
        ),
    )
    Spacer(Modifier.height(AppDimens.gap))
    if (allPast) {
        // Keyed by book, phase and position so each phase keeps its own fold state across
        // recreation.
        var expanded by rememberSaveable("annual-${book.id}-phase-${phase.id}-$globalIndex") { mutableStateOf(false) }
        val targeted = periodicQuoteTargets(monthSpots + topSpots)
        // Only ever opens the fold, so a quote target inside it is visible; it never collapses.
        LaunchedEffect(targeted) { if (targeted) expanded = true }
        // Opens the fold when the reveal target names one of this phase's months.
        LaunchedEffect(target) { if (target != null && months.any { it.id == target.first }) expanded = true }
        AnnualFold("这一段已经过去（回看）", "收起回看", expanded, { expanded = !expanded }) {
            PeriodicQuoteParagraphs(topSpots, color = ThemeConstants.colors().quote, spacing = AppDimens.paragraphGap)
            months.forEachIndexed { idx, month ->
                MonthRow(month, states[idx], monthSpots.getOrNull(idx), actions)
            }
        }
    } else {
        PeriodicQuoteParagraphs(topSpots, color = ThemeConstants.colors().quote, spacing = AppDimens.paragraphGap)
        val pastAt = months.indices.filter { states[it].past }
        Column(
            Modifier.padding(top = AppDimens.gapSmall),
            verticalArrangement = Arrangement.spacedBy(AppDimens.gap),
        ) {
            for (idx in months.indices) {
                if (states[idx].past) {
                    // All past months share one fold, placed where the first of them would be.
                    if (idx == pastAt.first()) {
                        // The "-past" suffix keeps this fold's state apart from the whole-phase
                        // fold key.
                        var expanded by rememberSaveable("annual-${book.id}-phase-${phase.id}-$globalIndex-past") {
                            mutableStateOf(false)
                        }
                        // Only past months' spots count, since the others are never folded.
                        val targeted = periodicQuoteTargets(pastAt.mapNotNull { monthSpots.getOrNull(it) })
                        LaunchedEffect(targeted) { if (targeted) expanded = true }
                        LaunchedEffect(target) {
                            if (target != null && pastAt.any { months[it].id == target.first }) expanded = true
                        }
                        AnnualFold("已过去的 ${pastAt.size} 个月（回看）", "收起回看", expanded, { expanded = !expanded }) {
                            pastAt.forEach { i ->
                                MonthRow(months[i], states[i], monthSpots.getOrNull(i), actions)
                            }
                        }
                    }
                } else {
                    MonthRow(months[idx], states[idx], monthSpots.getOrNull(idx), actions)
                }
            }
        }
    }
}
