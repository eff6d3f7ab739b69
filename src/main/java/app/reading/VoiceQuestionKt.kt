/*
 * Shows a daily question card and records the user's answer to it. VoiceQuestionCard keeps its
 * state per question and picks one of three views: a closed-concern message, an acknowledged
 * reply, or a row of chips. Each chip either calls a suspend callback directly or opens a
 * QuestionBlock dialog whose submit button calls one. Every such call goes through launchOnce,
 * which shares the submitting flag with the chips so only one request runs at a time. launchOnce
 * also writes any error text into the status state and closes the dialog only when the call
 * succeeds.
 */
@file:JvmName("VoiceQuestionKt")

package app.reading

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.net.ConcernItem
import app.net.DailyVoice
import app.theme2.NightColors
import app.theme2.PressIndication
import app.theme2.Spacing
import app.theme2.TextStyles
import app.theme2.appColors
import app.theme2.isDarkTheme
import app.theme2.label
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Defaults to false, so getMainColor and getMutedColor fall back to appColors() unless a provider
 * higher in the tree supplies true.
 */
val DarkThemeLocal = compositionLocalOf { false }

@Composable
internal fun getMainColor(): Color =
    if (DarkThemeLocal.current) NightColors.ink else appColors().ink

@Composable
internal fun getMutedColor(): Color =
    if (DarkThemeLocal.current) NightColors.muted else appColors().muted

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun VoiceQuestionCard(
    almanac: DailyVoice,
    question: DailyVoice.Question,
    concern: ConcernItem?,
    onReply: suspend (DailyVoice.Option?, String) -> DailyVoice.Reply,
    onRenew: suspend (ConcernItem) -> String,
    onClose: suspend (ConcernItem, String) -> String,
    onManage: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // All five states are keyed on question.key, so a new question resets the busy flag, the error
    // text, the local reply, the closure text and any open dialog.
    val submitting = remember(question.key) { mutableStateOf(false) }
    val status = remember(question.key) { mutableStateOf<String?>(null) }
    val answered = remember(question.key) { mutableStateOf<DailyVoice.Reply?>(null) }
    val closedMessage = remember(question.key) { mutableStateOf<String?>(null) }
    val dialog = remember(question.key) { mutableStateOf<VoiceDialog?>(null) }
    val concernId = question.concernDueKey
    // A reply stored during this composition wins over almanac.reply, so the answered view appears
    // as soon as onReply returns, without waiting for a fresh almanac.
    val answer = answered.value ?: almanac.reply
    // A follow-up about a concern that is no longer available is not shown
    if (concernId != null && concern == null && closedMessage.value == null) {
        // This return comes before both the Column and the dialog block below, so an open dialog
        // is hidden as well.
        return
    }
    Column(
        modifier = modifier.fillMaxWidth().testTag("home-voice-question"),
        verticalArrangement = Arrangement.spacedBy(Spacing.gap)
    ) {
        val intro = almanac.questionPrompt
        if (intro != null) {
            Text(intro, style = TextStyles.body.withColor(getMainColor()))
        }
        // Concern questions leave the chip view only through closedMessage. A stored reply counts
        // only when concernDueKey is null, so a concern question that has almanac.reply set still
        // shows its chips.
        if (concernId != null && closedMessage.value != null) {
            SectionTitle(closedMessage.value ?: "")
        } else if (concernId == null && answer != null) {
            SectionTitle(
                "你答：" + answer.displayText + " · " + question.acknowledge(answer),
                Modifier.testTag("voice-reply-done")
            )
            // The manage button appears only when findOption returns an option for the reply's key
            // and that option has manage set.
            val option = question.findOption(answer.optionKey)
            if (option != null && option.manage) {
                SecondaryButton(
                    "改关注的事 ›",
                    Modifier.testTag("voice-manage-concerns"),
                    onClick = onManage
                )
            }
        } else {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(Spacing.chipGap),
                verticalArrangement = Arrangement.Center
            ) {
                // Reading the flag here subscribes the chips to it, so every chip turns
                // unclickable while any launchOnce call for this question is running.
                val enabled = !readFlag(submitting)
                if (concernId != null && concern != null) {
                    ActionChip("有结果了", enabled, Modifier) {
                        dialog.value = ConcernResultDialog(concern)
                    }
                    ActionChip("还在等", enabled, Modifier) {
                        // onDone is empty because this chip opens no dialog. The string returned
                        // by onRenew becomes closedMessage, which switches the card to its closed
                        // view.
                        launchOnce(scope, submitting, context, status, {
                            closedMessage.value = onRenew(concern)
                        }, {})
                    }
                } else {
                    for (option in question.options) {
                        ActionChip(option.label, enabled, Modifier) {
                            dialog.value = OptionNoteDialog(option)
                        }
                    }
                    ActionChip("说一句", enabled, Modifier) {
                        dialog.value = FreeTextDialog
                    }
                }
            }
        }
        val message = status.value
        if (message != null) {
            Text(message, style = TextStyles.caption.withColor(getMainColor()))
        }
    }
    // The dialog is composed beside the Column, not inside it. Its submit closes it only on
    // success, so after a failed call it stays open and the error appears in status.
    when (val current = dialog.value) {
        null -> {}
        is OptionNoteDialog -> {
            val option = current.option
            QuestionBlock(
                option.label,
                option.ask,
                "一句话（选填）",
                onDismiss = { dialog.value = null },
                onSubmit = { note ->
                    launchOnce(scope, submitting, context, status, {
                        // Picking an option and writing a note calls onReply(option, note). Option
                        // chips only appear when concernId is null, so the stored reply moves the
                        // card to its answered view.
                        answered.value = onReply(option, note)
                    }, { dialog.value = null })
                }
            )
        }
        FreeTextDialog -> {
            QuestionBlock(
                "说一句",
                question.prompt,
                "一句话",
                onDismiss = { dialog.value = null },
                onSubmit = { text ->
                    launchOnce(scope, submitting, context, status, {
                        // Free text sends a null option. Whether the manage button then shows
                        // depends on what findOption returns for the reply's optionKey.
                        answered.value = onReply(null, text)
                    }, { dialog.value = null })
                }
            )
        }
        is ConcernResultDialog -> {
            val resultConcern = current.concern
            val prompt = "「" + resultConcern.text +
                "」\n结果怎样？一句话就行，也可以留空。记下后，之后的续问与月度、年度命书会作参考。"
            QuestionBlock(
                "有结果了",
                prompt,
                "一句话结果（选填）",
                onDismiss = { dialog.value = null },
                onSubmit = { note ->
                    launchOnce(scope, submitting, context, status, {
                        // The returned text is kept in closedMessage. Because the early return
                        // requires closedMessage to be null, the card stays visible even if the
                        // caller then passes a null concern.
                        closedMessage.value = onClose(resultConcern, note)
                    }, { dialog.value = null })
                }
            )
        }
    }
}

// Runs the block once at a time; a second call while the flag is set is ignored
internal fun launchOnce(
    scope: CoroutineScope,
    flag: MutableState<Boolean>,
    context: Context,
    message: MutableState<String?>,
    block: suspend () -> Unit,
    onDone: () -> Unit
) {
    // The check and the set both run before the coroutine is launched. A second tap that arrives
    // before the block finishes therefore sees true and returns here.
    if (readFlag(flag)) return
    flag.value = true
    scope.launch {
        try {
            block()
            // status is cleared and onDone runs only after block returns normally. If block
            // throws, neither happens.
            message.value = null
            onDone()
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the scope is not shown to the user as an
            // error message. The finally block still clears the flag.
            if (e is CancellationException) throw e
            // Falls back to toString() when the exception has no message, so a failure always
            // leaves non-null text in status.
            message.value = e.message ?: e.toString()
        } finally {
            flag.value = false
        }
    }
}

@Composable
internal fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    val style = TextStyles.body.withColor(getMutedColor())
    Text(
        text,
        modifier = modifier.padding(vertical = Spacing.gap),
        style = style
    )
}

@Composable
internal fun ActionChip(
    label: String,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The minimum height of 44.dp sets the size of the touch target. The outline is drawn on the
    // inner Text, so it follows the label while the clickable Box may be taller.
    Box(
        modifier = modifier
            .heightIn(min = 44.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = PressIndication,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        val style = TextStyles.label.withColor(getMainColor())
        Text(
            label,
            modifier = Modifier
                .border(1.dp, getMainColor().copy(alpha = 0.4f), CircleShape)
                .padding(horizontal = Spacing.inset, vertical = Spacing.gap),
            maxLines = 1,
            style = style
        )
    }
}

@Composable
internal fun SecondaryButton(
    text: String,
    modifier: Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Uses the same clickable setup as ActionChip but with no border and the muted color. enabled
    // defaults to true.
    Box(
        modifier = modifier
            .heightIn(min = 44.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = PressIndication,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(text, style = TextStyles.label.withColor(getMutedColor()))
    }
}

@Composable
internal fun QuestionBlock(
    title: String,
    subtitle: String,
    placeholder: String,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit
) {
    // The input starts empty each time the dialog enters composition, and setting dialog to null
    // discards it. Submit passes the text unchanged, even when it is empty.
    val input = remember { mutableStateOf("") }
    // The container color follows isDarkTheme() rather than DarkThemeLocal, so the two can
    // disagree.
    val containerColor = Color(if (isDarkTheme()) 0xFFEFEEE9 else 0xFFFFFFFF)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onSubmit(input.value) }) {
                Text("记下")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("取消")
            }
        },
        title = { Text(title) },
        text = {
            Column {
                Text(subtitle)
                OutlinedTextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    placeholder = { Text(placeholder) }
                )
            }
        },
        containerColor = containerColor
    )
}

/**
 * A plain read of the state's value. When it is called during composition, the read also makes
 * that code recompose whenever the flag changes.
 */
internal fun readFlag(flag: MutableState<Boolean>): Boolean = flag.value
