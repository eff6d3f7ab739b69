/*
 * Renders a follow-up card for a closed book: one or two dropdown rows choose a direction and an
 * optional sub-direction, each question row passes its text to a callback, and a last row starts a
 * question of one's own. PeriodicClosingFollowups adapts a list of PeriodicClosingGroup into this
 * card, clamping the group index and mapping a tapped question's text back to its draft. Each
 * dropdown's open flag lives in remembered state that is shared by the row that opens it and the
 * menu items that close it.
 */
@file:JvmName("BookClosingFollowupsKt")

package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import icons.GlyphIcon
import app.theme2.AppIcon
import app.theme2.ThemeConstants
import app.theme2.TextStyles2
import app.theme2.AppDimens
import app.theme2.TextStyles
import androidx.compose.ui.text.font.FontWeight

/**
 * The click handlers are thunk objects cast to () -> Unit, and those unchecked casts are why the
 * suppression is needed.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun BookClosingFollowupsCard(
    directions: List<String>,
    directionIndex: Int,
    onDirection: (Int) -> Unit,
    subDirections: List<String> = emptyList(),
    subIndex: Int = 0,
    onSubDirection: (Int) -> Unit = {},
    questions: List<String>,
    onQuestion: (String) -> Unit,
    onWriteOwn: () -> Unit
) {
    // The one shape is reused for clip, background and border, so the fill, the outline and the
    // clipped content share the same rounded corners.
    val c = ThemeConstants.colorsFor()
    val shape = RoundedCornerShape(ThemeConstants.buttonCorner)
    // Modifier order matters here: the outer paddings come before the clip, so they act as margins
    // outside the border, while the final padding insets the content inside it.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(bottom = AppDimens.gapMedium)
            .clip(shape)
            .background(c.surface, shape)
            .border(1.dp, c.border, shape)
            .padding(AppDimens.large),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gapMedium)
    ) {
        Text("就这册继续问", style = TextStyles2.emphasisStyle.withColor(c.textPrimary))
        Text("选一个方向，接着聊与你有关的事。问题会先带入输入框，点发送才会提交。", style = TextStyles2.captionStyle.withColor(c.textMuted))
        // Both selection rows are guarded because FollowupSelectionRow falls back to items.last(),
        // which throws on an empty list.
        if (directions.isNotEmpty()) {
            FollowupSelectionRow(directions, directionIndex, onDirection)
        }
        if (subDirections.isNotEmpty()) {
            FollowupSelectionRow(subDirections, subIndex, onSubDirection)
        }
        // Every question gets its own row followed by a 1dp divider, including the last one; there
        // is no key, so rows are matched by position.
        questions.forEach { question ->
            Column {
                // The 44dp minimum height gives a usable touch target, and Top alignment with the
                // 4dp offset keeps the arrow beside the first line of a wrapped question.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClickLabel = "带入续问输入框，不会自动发送", onClick = BookFollowupThunk(0, question, onQuestion) as () -> Unit)
                        .heightIn(min = 44.dp)
                        .padding(vertical = AppDimens.gapTiny),
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.gap),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        question,
                        Modifier.weight(1f),
                        style = TextStyles2.captionStyle.withColor(c.textPrimary)
                    )
                    Box(Modifier.padding(top = 4.dp)) { GlyphIcon(AppIcon.ARROW_UP_RIGHT, 12.dp, c.accent, FontWeight.Medium) }
                }
                // Hairline divider under each question
                Box(Modifier.fillMaxWidth().height(1.dp).background(c.divider))
            }
        }
        // Unlike the question rows, this row hands onWriteOwn straight to clickable.
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onWriteOwn).heightIn(min = 44.dp),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.gapTiny),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GlyphIcon(AppIcon.SQUARE_PENCIL, 17.dp, c.textPrimary)
            Text("写下自己的问题", style = TextStyles2.captionStyle.withColor(c.textPrimary))
        }
    }
}

@Composable
private fun FollowupSelectionRow(items: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    val ink = ThemeConstants.colorsFor()
    // The MutableState object is kept alongside the delegated var because it is passed as-is into
    // each menu item's handler, which lets a pick close the menu.
    val openState = remember { mutableStateOf(false) }
    var open by openState
    // An out-of-range selection shows the last item: with 3 items and selected = 5, the label
    // reads items[2].
    val current = items.getOrElse(selected) { items.last() }
    Box {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable(onClickLabel = "续问方向，$current") { open = true }
                .heightIn(min = 44.dp),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.gap),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(current, Modifier.weight(1f), style = TextStyles2.captionStyle.withColor(ink.textPrimary))
            GlyphIcon(AppIcon.CHEVRON_DOWN, 12.dp, ink.textPrimary, FontWeight.Medium)
        }
        // The menu is placed inside the same Box as the row, so it opens anchored to that row.
        DropdownMenu(
            expanded = open,
            onDismissRequest = { open = false },
            containerColor = ink.surface
        ) {
            items.forEachIndexed { index, title ->
                DropdownMenuItem(
                    text = { Text(title, style = TextStyles.bodyMedium.withColor(ink.textPrimary)) },
                    onClick = FollowupSelectionThunk(onSelect, index, 0, openState) as () -> Unit,
                    leadingIcon = {
                        // Fixed-size slot keeps unselected items aligned with the checked one
                        Box(Modifier.size(14.dp)) {
                            // The checkmark compares against the raw index, so with an
                            // out-of-range selection the label shows the last item while no entry
                            // is checked.
                            if (index == selected) {
                                GlyphIcon(AppIcon.CHECKMARK, 14.dp, ink.textPrimary, FontWeight.Medium)
                            }
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun PeriodicClosingFollowups(groups: List<PeriodicClosingGroup>, groupIndex: Int, onGroup: (Int) -> Unit, onFollowup: (String) -> Unit) {
    // An index outside the list, such as -1 or 3 with three groups, falls back to 0; groups must
    // be non-empty, because groups[0] is read either way.
    val safeIndex = groupIndex.takeIf { it in groups.indices } ?: 0
    val current = groups[safeIndex]
    // This callback is rebuilt when the current group or onFollowup changes. Lookup is by text, so
    // duplicate texts resolve to the first match's draft, and a text with no match does nothing.
    val onQuestion = remember(current, onFollowup) {
        { text: String ->
            // The chosen question's draft, not its text, is handed on
            current.questions.firstOrNull { it.text == text }?.let { onFollowup(it.draft) }
            Unit
        }
    }
    @Suppress("UNCHECKED_CAST")
    val onWriteOwn = remember(onFollowup) { BookSectionSupplier(onFollowup, 2) as () -> Unit }
    // Sub-direction arguments keep their defaults, so this card shows only the group row.
    BookClosingFollowupsCard(
        directions = groups.map { it.title },
        directionIndex = safeIndex,
        onDirection = onGroup,
        questions = current.questions.map { it.text },
        onQuestion = onQuestion,
        onWriteOwn = onWriteOwn
    )
}

/** FollowupSelectionThunk kind 0: a direction picked from the menu closes it and is selected. */
internal fun selectOption(onSelect: (Int) -> Unit, index: Int, open: MutableState<Boolean>): Any {
                        // The menu is closed before onSelect runs, so the flag is reset even when
                        // the selection callback recomposes the row.
                        open.value = false
                        onSelect(index)
    return Unit
}

/** The closing follow-ups' "write one's own": the same callback with an empty draft. */
internal fun clearDraft(onFollowup: (String) -> Unit): Any {
    // Writing one's own question reuses the follow-up callback with an empty draft instead of a
    // separate callback.
    onFollowup("")
    return Unit
}

/** A question tapped on the follow-up card: [onQuestion] gets its text (written into the input, not sent). */
internal fun `BookClosingFollowups$lambda$1`(onQuestion: (String) -> Unit, question: String): Any {
    // The question's text is passed through unchanged; any mapping to a draft happens in the
    // callback itself.
    onQuestion(question)
    return Unit
}
