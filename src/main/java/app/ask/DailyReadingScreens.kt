@file:JvmName("DailyReadingScreens")

package app.ask

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.net.WatchListItem
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.inkPalette

/** One watch-list item as a row: a done mark and its text; a click toggles it. */
@Composable
fun showReadingRow(item: WatchListItem, onClick: () -> Unit) {
    val ink = inkPalette()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = if (item.isDone) "✓" else "○",
            style = TextStyles.bodyMedium.withColor(ink.gold),
        )
        Text(
            text = item.text,
            style = TextStyles2.smallStyle.withColor(if (item.isDone) ink.stone else ink.brand)
                .copy(textDecoration = if (item.isDone) TextDecoration.LineThrough else null),
        )
    }
}
