/*
 * Sets a watch-list item's accessibility description. Kind 0 prefixes a review label, and any
 * other kind prefixes an update label. Either string then passes through ChineseConverter.
 */
package app.reading

import app.language.ChineseConverter
import app.net.WatchListItem
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class DailyChatSemantics(
    private val reading: WatchListItem,
    private val kind: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(x: SemanticsPropertyReceiver) {
        when (kind) {
            // Only this branch strips the ** markers, keeping them out of the spoken text.
            0 -> reading.text.replace("**", "").let { answer ->
                x.contentDescription = ChineseConverter.convert("回看今天的日签对话：" + answer)
            }
            else -> x.contentDescription = ChineseConverter.convert("更新留意项：" + reading.text)
        }
    }
}
