package app.chart

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.divination.Board
import app.divination.GanZhi
import app.divination.GuaMoment
import app.divination.Liuyao
import app.divination.Qimen
import app.net.AskThread
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import com.welnorio.app.books.Reading

/** Conversions between a cast's chart and the pieces shown around it. */
object ChartConverter {

    /** The moment a board carries in its own meta (qi men and liu yao), or null when the
     *  board has none (gua, synastry) or its moment is not valid. */
    fun fromBoard(board: Board): GuaMoment? = when (board) {
        is Qimen -> board.pan.meta.let { GuaMoment(it.solar, it.ganZhi, it.jieQi.ifBlank { null }) }
        is Liuyao -> board.pan.meta.let {
            GuaMoment(it.solar, GanZhi(it.ganZhi.year, it.ganZhi.month, it.ganZhi.day, it.ganZhi.hour), it.jieQi.ifBlank { null })
        }
        else -> null
    }?.takeIf { it.isValid() }

    /** The reading an ask thread belongs to, rebuilt from what the thread records of it. */
    fun readingOf(thread: AskThread): Reading = Reading(thread.readingId, thread.readingKind, thread.readingTitle, 0)

    /** The timeline page's error line with a retry action under it. */
    @Composable
    fun ErrorNotice(message: String, onRetry: () -> Unit) {
        val palette = ThemeConstants.colorsFor()
        Column(verticalArrangement = Arrangement.spacedBy(Dimens.gapTiny)) {
            Text(message, style = TextStyles.bodySmall.withColor(palette.danger))
            InlineAction("重试", onRetry)
        }
    }

    /** A busy line: [text] in the secondary colour. */
    @Composable
    fun LoadingText(text: String) {
        Text(text, Modifier.padding(vertical = Dimens.gap), style = TextStyles.bodyMedium.withColor(ThemeConstants.colorsFor().textSecondary))
    }

    /** A text action in the accent colour. */
    @Composable
    fun InlineAction(label: String, onClick: () -> Unit) {
        Text(
            label,
            Modifier.clickable(role = Role.Button, onClick = onClick).padding(vertical = Dimens.gapTiny),
            style = TextStyles.bodySmallEmphasis.withColor(ThemeConstants.colorsFor().accent),
        )
    }

    /** An empty list's note ([EmptyState]) with one action under it. */
    @Composable
    fun EmptyState(title: String, text: String, actionLabel: String, onAction: () -> Unit) {
        Column(Modifier.padding(top = Dimens.large), verticalArrangement = Arrangement.spacedBy(Dimens.gap)) {
            app.components.EmptyState(title, text)
            InlineAction(actionLabel, onAction)
        }
    }

    /** Sets the Boolean state [state] to [value] (ActionLambda's keyboard action, app/ask). */
    @Suppress("UNCHECKED_CAST")
    fun setFlag(state: androidx.compose.runtime.MutableState<*>, value: Boolean) {
        (state as androidx.compose.runtime.MutableState<Boolean>).value = value
    }

    /** A caption line (TextLineRestart). */
    @JvmStatic
    @Composable
    fun CaptionText(text: String) = app.widgets.CaptionText(text)

    /** A hint: [text] small, in the tertiary colour (TextLineRestart). */
    @JvmStatic
    @Composable
    fun HintText(text: String) {
        Text(text, style = TextStyles.bodySmall.withColor(ThemeConstants.colorsFor().textTertiary))
    }
}
