package app.books.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import com.welnorio.app.books.BookTopic

/** Builds the writing's progress from the streamed text (app.bazi buildBookAnalysis). */
object BookAnalysisFactory {
    fun buildBookAnalysis(text: String, finalResult: Boolean, error: Boolean, topic: BookTopic): BookGenerationProgress =
        app.bazi.buildBookAnalysis(text, finalResult, error, topic)
}

/**
 * The writing in progress: the stage being written ([artifact]) with its share done; while reconnecting
 * ([BookGenerationProgress.recovering]) it says so. [errorMessage] shows with a retry ([retryOverride]).
 */
@Composable
fun BookAnalysis(
    artifact: BookGenerationProgress,
    streamOverrideVisible: Boolean,
    errorMessage: String?,
    retryOverride: () -> Unit,
) {
    val palette = currentInkPalette()
    Column(
        Modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
        verticalArrangement = Arrangement.spacedBy(Dimens.gap),
    ) {
        Text(artifact.title, style = TextStyles.titleMedium.withColor(palette.textPrimary))
        Text(artifact.detail, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
        if (streamOverrideVisible) {
            Text("${artifact.percent}% · ${artifact.elapsedLabel}", style = TextStyles.caption.withColor(palette.textMuted))
        }
        if (errorMessage != null) {
            Text(errorMessage, style = TextStyles.bodyMedium.withColor(palette.danger))
            TextButton(onClick = retryOverride) { Text("重试") }
        }
    }
}

/**
 * A notice card: [info] with its dismiss action ([actionLabel]); a second action ([detailLabel], [onDetail])
 * when given.
 */
@Composable
fun MessageCard(
    info: String,
    actionLabel: String,
    detailLabel: String?,
    onDetail: Function0<*>?,
    onDismiss: () -> Unit,
) {
    val palette = currentInkPalette()
    Column(Modifier.fillMaxWidth()) {
        Text(info, style = TextStyles.bodyMedium.withColor(palette.danger))
        TextButton(onClick = onDismiss) { Text(actionLabel) }
        if (detailLabel != null && onDetail != null) TextButton(onClick = { onDetail.invoke() }) { Text(detailLabel) }
    }
}

/** The writing screen's bar while the book is written: [title] and the way back ([onClose]). */
@Composable
fun TextTopAppBar(title: String, onClose: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier) { app.components.TopBar(title, onClose) }
}
