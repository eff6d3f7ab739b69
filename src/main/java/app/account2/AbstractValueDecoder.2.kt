package app.account2

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.ask.BookPickerSheetContent
import app.ask.BookThreadIndex
import app.ask.CategoryPickerSheetContent
import app.ask.FollowupLazyList
import app.ask.askBookPickerItems
import app.net.DailyPrompt
import app.theme2.ButtonComponents
import app.theme2.ElementIcons
import app.theme2.NoRippleIndication
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.widget.IndicatorIcon
import com.welnorio.app.books.Reading
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

abstract class AbstractValueDecoder : Decoder, CompositeDecoder {

    companion object {

        /**
         * 监听系统返回：启用时把返回事件交给 [onBack]，随生命周期注册/移除回调。
         */
        @Composable
        @JvmStatic
        fun HandleBackPress(onBack: () -> Unit, enabled: Boolean = true) {
            // rememberUpdatedState lets the callback, created only once, always invoke the latest
            // onBack passed in, not the one from the first composition.
            val currentOnBack by rememberUpdatedState(onBack)
            // Remembered without keys, so the enabled argument only sets the initial state; later
            // changes reach the callback through the SideEffect below.
            val backCallback = remember {
                object : OnBackPressedCallback(enabled) {
                    override fun handleOnBackPressed() {
                        currentOnBack()
                    }
                }
            }
            // Runs after every successful recomposition, keeping isEnabled in step with the
            // current enabled value.
            SideEffect {
                backCallback.isEnabled = enabled
            }
            // Throws IllegalStateException when no dispatcher owner is provided, rather than
            // silently ignoring back presses.
            val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
                "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
            }.onBackPressedDispatcher
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on both owner and dispatcher: if either changes, the callback is removed and
            // re-added to the new pair.
            DisposableEffect(lifecycleOwner, backDispatcher) {
                // Registering with a lifecycle owner makes the callback active only while that
                // lifecycle is at least STARTED.
                backDispatcher.addCallback(lifecycleOwner, backCallback)
                onDispose {
                    // Removing on dispose stops a composable that has left the screen from still
                    // intercepting back presses.
                    backCallback.remove()
                }
            }
        }

        /**
         * 光标左侧至多 [maxChars] 个字符（按 [androidx.compose.ui.text.TextRange.end] 切片）。
         */
        @JvmStatic
        fun TextFieldValue.textBeforeCursor(maxChars: Int): AnnotatedString {
            val full = annotatedString
            val end = selection.end
            // Clamped at 0 so a short prefix is returned whole. Example: text "abcdef",
            // selection.end 4, maxChars 3 gives start 1 and returns "bcd"; with maxChars 10 it
            // returns "abcd".
            val start = maxOf(0, end - maxChars)
            return full.subSequence(start, end)
        }

        @Composable
        @JvmStatic
        fun AskBookPicker(
            state: AccountViewModel,
            askDetailCallback: ArrayList<FollowupLazyList>?,
            detail: String?,
            reading: Reading?,
            followupCascadeMode: Boolean,
            cascadeTitleMain: String?,
            onPick: (FollowupLazyList) -> Unit,
            onReplaceExisting: (() -> Unit)?,
            onCancel: () -> Unit,
        ) {
            val colors = ButtonComponents.colors()
            val threads by state.threadsLoadedFlow.collectAsState()
            val dashboard by state.dashboardStateFlow.collectAsState()
            // The index is rebuilt only when askDetailCallback or threads change, not on every
            // recomposition.
            val threadIndex = remember(askDetailCallback, threads) { BookThreadIndex(askDetailCallback, threads) }
            // Both values stay null until the dashboard is loaded; pillarsText is also null when
            // the year is missing.
            val userName = dashboard?.profile?.title
            val pillarsText = dashboard?.profilePillars?.year?.let { ElementIcons.getPillarName(it) }
            Column(Modifier.fillMaxWidth().testTag("ask-book-picker")) {
                CancelActionBar("选一册来问", onCancel)
                LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
                    askBookPickerItems(
                        cascadeTitleMain,
                        reading,
                        onReplaceExisting,
                        threadIndex,
                        detail,
                        colors,
                        followupCascadeMode,
                        pillarsText,
                        userName,
                        onPick,
                    )
                }
            }
        }

        // 安静模式用固定文案；有通知时取通知正文；否则用语音文案，空白时回落到摘要。
        @JvmStatic
        fun dailyPromptText(prompt: DailyPrompt): String {
            // Quiet mode is checked first, so it overrides any notice.
            return if (prompt.voice?.mode == "quiet") {
                "今天没有特别要提醒你的，按自己的节奏过就好。"
            } else if (prompt.hasNotice) {
                // A notice flagged as present but null yields an empty string, not the summary.
                prompt.notice?.text ?: ""
            } else {
                // A null or blank voice message falls back to the summary.
                prompt.voice?.message?.takeIf { it.isNotBlank() } ?: prompt.summary
            }
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun ShowBookPicker(
            state: AccountViewModel,
            bookTitles: ArrayList<FollowupLazyList>?,
            initText: String?,
            onPick: (FollowupLazyList) -> Unit,
            onDismiss: () -> Unit,
            initReading: Reading? = null,
            longTimeRemind: Boolean = false,
            profileName: String? = null,
            onCancel: (() -> Unit)? = null,
        ) {
            // skipPartiallyExpanded = false allows the sheet to rest half open. The sheet state
            // and scope are also passed to the content.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
            val scope = rememberCoroutineScope()
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                sheetState       = sheetState,
                containerColor   = ButtonComponents.colors().surface,
            ) {
                BookPickerSheetContent(
                    state,
                    bookTitles,
                    initText,
                    initReading,
                    longTimeRemind,
                    profileName,
                    scope,
                    sheetState,
                    onPick,
                    onCancel,
                    onDismiss,
                )
            }
        }

        // 取 [shift] 位起的 5 位分段（0..31）。
        @JvmStatic
        fun segmentOf(value: Int, shift: Int): Int {
            // shr is arithmetic, but the mask always keeps the result in 0..31. Example: value
            // 677, shift 5 gives 677 shr 5 = 21, and 21 and 0x1f = 21.
            return (value shr shift) and 0x1f
        }

        // 左侧为问币余额入口，右侧为充值按钮。
        @Composable
        @JvmStatic
        fun RechargeRow(
            onOpenLedger: () -> Unit,
            onRecharge: () -> Unit,
            coins: Int,
        ) {
            val colors = ButtonComponents.colors()
            Row(
                verticalAlignment     = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(ThemeConstants.padding),
            ) {
                // weight(1f) gives the ledger entry all width left over after the fixed 52×44
                // recharge button.
                Box(
                    modifier = Modifier.weight(1.0f).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication        = NoRippleIndication,
                        onClick           = onOpenLedger,
                    ),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    IndicatorRow("问币与账本", "$coins 问币", IndicatorIcon.CHEVRON)
                }
                Box(
                    modifier = Modifier.size(52.dp, 44.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication        = NoRippleIndication,
                            onClick           = onRecharge,
                        )
                        .testTag("me-recharge"),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        "充值",
                        modifier = Modifier
                            .background(colors.primary.copy(alpha = 0.72f), RoundedCornerShape(6.dp))
                            .padding(horizontal = ThemeConstants.padding, vertical = ThemeConstants.paddingSmall),
                        style = TextStyles.label.colored(colors.onPrimary),
                    )
                }
            }
        }

        @JvmStatic
        fun checkArgNotNull(value: Any?, name: String) {
            // Does nothing for non-null values; for null the message includes the given name.
            if (value == null) {
                throw IllegalArgumentException("$name can not be null!")
            }
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun CategoryPicker(
            title: String?,
            detail: String,
            categories: List<String>,
            onPick: (String, String) -> Unit,
            onDismiss: () -> Unit,
        ) {
            // The same sheet setup as ShowBookPicker, with the state and scope handed to the
            // content.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
            val scope = rememberCoroutineScope()
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                sheetState       = sheetState,
                containerColor   = ButtonComponents.colors().surface,
            ) {
                CategoryPickerSheetContent(title, detail, categories, onPick, scope, sheetState, onDismiss)
            }
        }
    }
}
