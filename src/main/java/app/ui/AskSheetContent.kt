/*
 * Builds the ask sheet's content and its row of quick chips, both coloured from the current ink
 * palette. AskSheetContent lists only the threads whose readingId equals the current reading's id,
 * and each row sends its thread id to onOpen. A row of an optional new-thread button and a close
 * button follows the list. AskChipRow lays its chips out as pills in a horizontally scrolling row
 * and routes each tap through a FactoryThunk built around the chip.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.ask.AskChip
import app.ask.FactoryThunk
import app.net.AskThread
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import com.welnorio.app.books.Reading

/**
 * The ask sheet (app.ask.askSheetBody): [label] over the threads about [currentReadingId] (a row
 * opens its thread through [onOpen]), a new thread through [onNew] when given, and 关闭.
 */
@Composable
fun AskSheetContent(
    vm: AccountViewModel,
    threads: ArrayList<AskThread>,
    currentReadingId: String,
    reading: Reading?,
    inSheet: Boolean,
    label: String,
    onOpen: (String) -> Unit,
    onNew: (() -> Unit)?,
    onClose: () -> Unit,
) {
    val palette = currentInkPalette()
    Column(Modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontal), verticalArrangement = Arrangement.spacedBy(Dimens.gap)) {
        Text(label, style = TextStyles.titleMedium.withColor(palette.textPrimary))
        // The filter keeps the threads' order and runs again on every recomposition. With no
        // matching thread, only the label and the buttons show. The clickable comes before the
        // vertical padding, so the padded area is tappable too.
        for (thread in threads.filter { it.readingId == currentReadingId }) {
            Text(
                thread.displayTitle(),
                Modifier.fillMaxWidth().clickable { onOpen(thread.id) }.padding(vertical = Dimens.gapTiny),
                style = TextStyles.bodyLarge.withColor(palette.textPrimary),
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gap)) {
            // When onNew is null, the new-thread button is left out, so the row holds only 关闭.
            if (onNew != null) TextButton(onClick = onNew) { Text("新的续问") }
            TextButton(onClick = onClose) { Text("关闭") }
        }
    }
}

/** The quick chips in one scrolling row: each its label, with its badge; a tap goes to [onClick]. */
@Composable
fun AskChipRow(chips: List<AskChip>, onClick: (AskChip) -> Unit) {
    val palette = currentInkPalette()
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = Dimens.screenHorizontal),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gapSmall),
    ) {
        for (chip in chips) {
            // Border and background both use CircleShape, so each chip is a pill. The padding
            // comes after clickable, which makes the whole pill the tap target. FactoryThunk gets
            // the callback, the chip and 0, and its invoke serves as the click handler.
            Row(
                Modifier.border(1.dp, palette.border, CircleShape).background(palette.ivory, CircleShape)
                    .clickable(onClick = FactoryThunk(onClick, chip, 0)::invoke).padding(horizontal = 12.dp, vertical = 7.dp),
                horizontalArrangement = Arrangement.spacedBy(Dimens.gapTiny),
            ) {
                Text(chip.label, maxLines = 1, style = TextStyles.bodyMedium.withColor(palette.textPrimary))
                chip.badge?.let { Text(it, style = TextStyles.caption.withColor(palette.textSecondary)) }
            }
        }
    }
}
