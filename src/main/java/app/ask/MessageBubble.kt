package app.ask

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.appColors

/** One answered (or still streaming) question of a conversation. */
data class ChatMessage(
    val question: String,
    val answer: String,
    val roundId: String = "",
    val isStreaming: Boolean = false,
)

/**
 * The answer of [message]: a hint while it is still being written and empty, the text (selectable
 * when [selectable]) otherwise. The latest finished answer ([isLatest]) offers to quote it,
 * handing its text to [onQuote].
 */
@Composable
fun MessageBubble(
    message: ChatMessage,
    selectable: Boolean,
    onQuote: (String) -> Unit,
    isLatest: Boolean = false,
) {
    val palette = appColors()
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Dimens.gapTiny)) {
        val style = TextStyles.bodyLarge.withColor(palette.textPrimary)
        when {
            message.answer.isEmpty() && message.isStreaming ->
                Text("正在写…", style = TextStyles.caption.withColor(palette.textSecondary))
            selectable -> SelectionContainer { Text(message.answer, style = style) }
            else -> Text(message.answer, style = style)
        }
        if (isLatest && !message.isStreaming && message.answer.isNotEmpty()) {
            TextButton(onClick = { onQuote(message.answer) }) {
                Text("引用", style = TextStyles.caption.withColor(palette.accent))
            }
        }
    }
}
