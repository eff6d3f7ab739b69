package app.account2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.net.CreditEntry
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/**
 * The credits ledger under its top bar: the balance, then one row per entry (what it was for, its
 * date and the balance after it, and the signed amount). Null [records] means not loaded yet.
 */
@Composable
fun LedgerContent(balance: Int?, records: List<CreditEntry>?) {
    val colors = ThemeConstants.colorsFor()
    if (records == null) {
        Box(Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = colors.stone)
        }
        return
    }
    Text(
        if (balance != null) "$balance 问币" else "— 问币",
        Modifier.testTag("ledger-balance").padding(bottom = 16.dp),
        style = TextStyles.displayMedium.withColor(colors.ink),
    )
    if (records.isEmpty()) {
        Text("还没有问币记录", style = TextStyles.body.withColor(colors.stone))
        return
    }
    records.forEachIndexed { index, entry ->
        Row(
            Modifier.fillMaxWidth().testTag("ledger-entry-${entry.id}").padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(entry.note.ifBlank { entry.kind }, style = TextStyles.body.withColor(colors.ink))
                val date = AbstractValueDecoder.formatDate(entry.created)
                Text(
                    if (entry.balance != null) "$date · 余 ${entry.balance}" else date,
                    style = TextStyles.caption.withColor(colors.stone),
                )
            }
            Text(
                if (entry.amount > 0) "+${entry.amount}" else "${entry.amount}",
                style = TextStyles.bodyLargeEmphasis.withColor(if (entry.amount > 0) colors.ink else colors.stone),
            )
        }
        // Dividers go only between rows.
        if (index < records.size - 1) {
            AbstractValueDecoder.HorizontalDivider()
        }
    }
}
