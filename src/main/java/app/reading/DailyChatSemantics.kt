package app.reading

import app.language.ChineseConverter
import app.net.WatchListItem
import app.semantics.SemanticsHelper
import app.semantics.SemanticsScope

class DailyChatSemantics(
    private val reading: WatchListItem,
    private val kind: Int,
) : (SemanticsScope) -> Unit {
    override fun invoke(x: SemanticsScope) {
        when (kind) {
            // Kind 0 strips every "**" from the text before announcing it; any other kind reads
            // the text unchanged.
            0 -> reading.text.replace("**", "").let { answer ->
                SemanticsHelper.describe(ChineseConverter.convert("回看今天的日签对话：" + answer), x)
            }
            else -> SemanticsHelper.describe(ChineseConverter.convert("更新留意项：" + reading.text), x)
        }
    }
}
