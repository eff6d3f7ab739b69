package app.encoding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ask.PeriodicQuoteSource
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import components.InkDivider
import java.net.URLDecoder

/** Reading helpers shared by the ask and book screens. */
object ReadingUtils {
    private const val IDENTITY_PREFIX = "exampleapp://reading-quote?"
    private const val QUESTION_HEADING = "【本轮问题】\n"
    private const val QUOTE_MARK = "\u276f "

    /**
     * Reads back a question written by [PeriodicQuoteSource.buildQuestionPrompt]: the quote it
     * carries and the user's own question. Null when the text is a plain question.
     */
    fun parseReadingQuote(question: String): Pair<PeriodicQuoteSource, String>? {
        val lines = question.split("\n")
        val identityIndex = lines.indexOfFirst { it.startsWith(IDENTITY_PREFIX) }
        if (identityIndex < 0) return null
        val headingAt = question.indexOf(QUESTION_HEADING)
        if (headingAt < 0) return null
        val params = lines[identityIndex].removePrefix(IDENTITY_PREFIX).split("&").mapNotNull { part ->
            val eq = part.indexOf('=')
            if (eq <= 0) null else part.substring(0, eq) to URLDecoder.decode(part.substring(eq + 1), "UTF-8")
        }.toMap()
        val chapterTitle = lines.getOrNull(identityIndex - 1)?.removePrefix("出处：").orEmpty()
        val quoted = lines.drop(identityIndex + 1)
            .takeWhile { it.startsWith(QUOTE_MARK) }
            .joinToString("\n") { it.removePrefix(QUOTE_MARK) }
        val source = PeriodicQuoteSource(
            readingId = params["book"] ?: return null,
            chapterId = params["chapter"] ?: return null,
            chapterTitle = chapterTitle,
            unitId = params["unit"]?.toIntOrNull() ?: return null,
            blockIndex = params["block"]?.toIntOrNull() ?: return null,
            digest = params["hash"].orEmpty(),
            language = params["lang"].orEmpty(),
            location = params["start"]?.toIntOrNull() ?: 0,
            length = params["length"]?.toIntOrNull() ?: quoted.length,
            text = quoted,
        )
        return source to question.substring(headingAt + QUESTION_HEADING.length)
    }

    /** A section caption (the widgets' [app.widgets.CaptionText]). */
    @Composable
    fun CaptionText(text: String, modifier: Modifier = Modifier) = app.widgets.CaptionText(text, modifier)

    /** A text action ("记一件", BalanceSectionLambda kind 0). */
    @Composable
    fun TextButton(label: String, onClick: () -> Unit) {
        androidx.compose.material3.TextButton(onClick) {
            Text(label, style = TextStyles.body.withColor(ThemeConstants.colorsFor().brand))
        }
    }

    /** An empty list's line: [title], and under it [caption] saying what will show there. */
    @Composable
    fun CaptionedContent(title: String, caption: String) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, style = TextStyles.body.withColor(ThemeConstants.colorsFor().textPrimary))
            CaptionText(caption)
        }
    }

    /** A hairline between two rows of a list. */
    @Composable
    fun Divider() = InkDivider()

    /** Three labels side by side, one equal column each (LabelsBridge's second kind). */
    @JvmStatic
    @Composable
    fun ThreeColumnRow(first: String, second: String, third: String) {
        val colors = ThemeConstants.colorsFor()
        Row(Modifier.fillMaxWidth()) {
            for (label in listOf(first, second, third)) {
                Text(label, Modifier.weight(1f), style = TextStyles.labelSmall.withColor(colors.textSecondary))
            }
        }
    }

    /** A note under a section: [text] in the caption rung and the secondary colour (TextLineRestart). */
    @JvmStatic
    @Composable
    fun NoteLine(text: String) {
        Text(text, style = TextStyles.caption.withColor(ThemeConstants.colorsFor().textSecondary))
    }
}

