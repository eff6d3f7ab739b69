/*
 * Stateless Compose pieces for the ask and concern screens. Each one takes a single model object
 * and turns it into fixed Chinese text or a simple layout. Deletion wording is chosen from the
 * object's kind or closed flag. The three caption texts switch between two fixed colours using
 * isDarkTheme.
 */
package app.ask

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.concern.LifeEvent
import app.divination.PanGlyph
import app.divination.PanSummary
import app.divination.QimenPan
import app.net.AskThread
import app.net.ConcernItem
import app.net.ConcernProgress
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.appColors
import app.theme2.isDarkTheme

@Composable
internal fun EntryGroupList(group: EntryGroup?) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A null group, or null entries, leaves the column empty.
        group?.entries?.forEach { entry ->
            EntryCard(entry, true)
        }
    }
}

@Composable
internal fun ThreadDeleteTitle(thread: AskThread) {
    // Threads of kind "ask" get the delete wording. Every other kind gets the clear wording.
    Text(
        if (thread.kind == "ask") "删掉这段" else "清空这段",
        color = appColors().danger,
    )
}

@Composable
internal fun BookOfferCostText(offer: ConsultationBookOffer) {
    Text("${offer.title}，本次需要 ${offer.cost} 问币。")
}

@Composable
internal fun QuoteCostText(state: AskQuoteState) {
    val quote = state.quote
    // When there is no quote yet, the cost shows as 0.
    Text("本次需要 ${quote?.cost ?: 0} 问币。")
}

@Composable
internal fun NoticeText(notice: Notice) {
    Text(notice.message)
}

@Composable
internal fun QimenPanReadyRow(pan: QimenPan) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppDimens.itemGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PanGlyph(pan)
        val title = pan.info.title
        val zhiFu = pan.zhiFu
        // Both zhiFu and zhiShi are shown with the name of the palace they fall in, looked up
        // through the pan.
        val zhiFuPalace = pan.palaceName(zhiFu.palace)
        val zhiShi = pan.zhiShi
        val zhiShiPalace = pan.palaceName(zhiShi.palace)
        // PanSummary receives a fixed heading, the pan title and a two-line detail string.
        PanSummary(
            "局已排定",
            title,
            "值符 ${zhiFu.name} · 落$zhiFuPalace\n值使 ${zhiShi.name} · 落$zhiShiPalace",
        )
    }
}

@Composable
internal fun ProgressDeleteText(progress: ConcernProgress) {
    Text(
        "「${progress.title}」\n删除后，日签不再参考这条进展。",
        style = TextStyles.caption.withColor(if (isDarkTheme()) Color(0xFF55564F) else Color(0xFF596056)),
    )
}

@Composable
internal fun ConcernDeleteText(concern: ConcernItem) {
    // For a closed concern, the text only says that follow-ups stop using it. For an open one, it
    // also suggests closing it instead of deleting it, to keep the result.
    Text(
        if (concern.isClosed) {
            "删除后，续问也不再参考这件事。"
        } else {
            "删除后，日签不再围绕它来写。若想保留结果，请改用「收尾」。"
        },
        style = TextStyles.caption.withColor(if (isDarkTheme()) Color(0xFF55564F) else Color(0xFF596056)),
    )
}

@Composable
internal fun LifeEventText(event: LifeEvent) {
    val month = event.month
    // With a month, this reads as the year, 年, the month and 月, followed by · and the note. With a
    // null month, only the year and 年 come before the separator.
    Text(
        (if (month != null) "${event.year}年${month}月" else "${event.year}年") + "·" + event.note,
        style = TextStyles.caption.withColor(if (isDarkTheme()) Color(0xFF55564F) else Color(0xFF596056)),
    )
}
