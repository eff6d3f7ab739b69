/*
 * Draws one lazy-list row per DailyDayRound: a gold bullet beside the round's question in stone
 * text, spaced 8dp apart with 9dp below each row.
 */
package app.ask

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.net.DailyDayRound
import app.theme2.InkPalette
import app.theme2.TextStyles

class RecordListItems(
    private val items: List<DailyDayRound>,
    private val owner: InkPalette,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws for an index outside 0 until items.size, so the list's item count
        // must match this list.
        val record = items[index]
        Row(
            modifier = Modifier.padding(bottom = 9.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                "·",
                style = TextStyles.bodyMedium.toTextStyle(owner.gold),
            )
            // Long questions stop at two lines.
            Text(
                record.question,
                style = TextStyles.bodyMedium.toTextStyle(owner.stone),
                maxLines = 2,
            )
        }
    }
}
