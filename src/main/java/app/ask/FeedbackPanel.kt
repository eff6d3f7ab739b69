@file:JvmName("FeedbackPanelKt")

package app.ask

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.primaryButton
import app.form.InkTextField
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The reasons an answer can be marked inaccurate for (FeedbackReasonChips): key and label. */
internal val feedbackReasons: List<Pair<String, String>> = listOf(
    "facts" to "与实情不符",
    "vague" to "说得太泛",
    "off_topic" to "没答到所问",
    "other" to "其他",
)

/** Shows [text] as the panel's notice. */
internal fun showToast(toast: MutableState<String?>, text: String) {
    toast.value = text
}

/** A text field of a form: [label] over the field, several lines when [multiline]. */
@Composable
internal fun ColumnScope.FormTextField(value: String, onValueChange: (String) -> Unit, label: String, multiline: Boolean) {
    InkTextField(label, value, onValueChange, singleLine = !multiline)
}

/**
 * Rating an answer: the feedback already given is read first (POST /api/answer-feedback, action
 * "read"); 准确 saves that rating at once, 不准确 opens the reasons (FeedbackReasonChips) and a note,
 * saved with 提交 (action "save"). A saved rating shows 已收到反馈.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FeedbackContent(context: AnswerActionContext) {
    val palette = currentInkPalette()
    val scope = rememberCoroutineScope()
    val requestVersion = remember(context.roundId) { mutableIntStateOf(0) }
    val roundId = remember(context.roundId) { mutableStateOf(context.roundId) }
    val feedback = remember(context.roundId) { mutableStateOf<AnswerFeedback?>(null) }
    val readError = remember(context.roundId) { mutableStateOf<String?>(null) }
    val asking = remember(context.roundId) { mutableStateOf(false) }
    val reason = remember(context.roundId) { mutableStateOf("") }
    val note = remember(context.roundId) { mutableStateOf("") }
    val askError = remember(context.roundId) { mutableStateOf<String?>(null) }
    val toast = remember(context.roundId) { mutableStateOf<String?>(null) }
    val submitting = remember(context.roundId) { mutableStateOf(false) }
    LaunchedEffect(context.roundId) { fetchAnswerFeedback(requestVersion, context, roundId, feedback, readError) }

    // 准确 (mode 0) and 提交 (mode 1): each saves its rating once (sendFeedbackOnce).
    val sendAccurate = AccuracyToggle(scope, submitting, requestVersion, context, roundId, reason, note, feedback, asking, askError, toast, readError, 0)
    val sendInaccurate = AccuracyToggle(scope, submitting, requestVersion, context, roundId, reason, note, feedback, asking, askError, toast, readError, 1)

    val rating = feedback.value?.rating
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Dimens.gapTiny)) {
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gapSmall)) {
            RatingChip("准确", rating == "accurate" && !asking.value) {
                asking.value = false
                sendAccurate.invoke()
            }
            RatingChip("不准确", asking.value || rating == "inaccurate") { asking.value = true }
        }
        if (asking.value) {
            FeedbackForm(
                reason.value, { reason.value = it }, note.value, { note.value = it }, submitting.value, askError.value,
                { sendInaccurate.invoke() }, { asking.value = false },
            )
        }
        (toast.value ?: readError.value)?.let { Text(it, style = TextStyles.caption.withColor(palette.textSecondary)) }
    }
}

/**
 * The 不准确 form: the reasons (FeedbackReasonChips) with [reason] chosen, changed through
 * [onReasonChange]; the [note] field ([onNoteChange]); [error] when the save failed; 提交
 * ([onSubmit], off while [submitting]) and 取消 ([onCancel]). DialogSetup redraws it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FeedbackForm(
    reason: String,
    onReasonChange: (String) -> Unit,
    note: String,
    onNoteChange: (String) -> Unit,
    submitting: Boolean,
    error: String?,
    onSubmit: () -> Unit,
    onCancel: () -> Unit,
) {
    val palette = currentInkPalette()
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Dimens.gapTiny)) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(Dimens.gapSmall)) {
            FeedbackReasonChips(reason.ifEmpty { null }) { onReasonChange(it.orEmpty()) }
        }
        FormTextField(note, onNoteChange, "补充说明", true)
        error?.let { Text(it, style = TextStyles.caption.withColor(palette.accent)) }
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gapSmall), verticalAlignment = Alignment.CenterVertically) {
            primaryButton("提交", onSubmit, enabled = !submitting)
            TextButton(onClick = onCancel) { Text("取消", style = TextStyles.bodySmall.withColor(palette.textSecondary)) }
        }
    }
}

/** A card to pass on: [title] over [text], and 分享, which calls [onShare] (TitledActionRestart redraws it). */
@Composable
fun ShareCard(title: String, text: String, onShare: () -> Unit) {
    val palette = currentInkPalette()
    Column(
        Modifier.fillMaxWidth().border(1.dp, palette.border, RoundedCornerShape(12.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(Dimens.gapTiny),
    ) {
        Text(title, style = TextStyles.titleMedium.withColor(palette.textPrimary))
        Text(text, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
        Text("分享", Modifier.clickable(onClick = onShare).padding(vertical = 6.dp), style = TextStyles.bodySmallEmphasis.withColor(palette.accent))
    }
}

/**
 * Saves [rating] for the round unless a save is under way; a read still on its way no longer
 * applies (AccuracyToggle).
 */
internal fun sendFeedbackOnce(
    scope: CoroutineScope,
    submitting: MutableState<Boolean>,
    requestVersion: MutableIntState,
    context: AnswerActionContext,
    roundId: MutableState<String>,
    reason: MutableState<String>,
    note: MutableState<String>,
    feedback: MutableState<AnswerFeedback?>,
    asking: MutableState<Boolean>,
    askError: MutableState<String?>,
    toast: MutableState<String?>,
    readError: MutableState<String?>,
    rating: String,
) {
    if (submitting.value) return
    submitting.value = true
    requestVersion.intValue++
    scope.launch {
        submitFeedback(context, rating, roundId, reason, note, feedback, asking, askError, toast, readError, submitting)
    }
}

/** 准确 / 不准确: outlined, in the accent when [selected]. */
@Composable
private fun RatingChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val palette = currentInkPalette()
    Text(
        label,
        Modifier.border(1.dp, if (selected) palette.accent else palette.border, CircleShape).clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        style = TextStyles.bodySmall.withColor(if (selected) palette.accent else palette.textSecondary),
    )
}
