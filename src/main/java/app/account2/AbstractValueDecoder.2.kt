/*
 * Defines stateless Compose helpers in the companion object of an abstract class that implements
 * kotlinx.serialization's Decoder and CompositeDecoder, plus one plain function that picks a daily
 * prompt's text. Screen data comes from StateFlows on AccountViewModel, collected as Compose
 * state, so each screen recomposes when a flow emits. The picker helpers each create a modal
 * bottom sheet state and a coroutine scope and hand both to the sheet content. ChartsTab keeps
 * local flags that decide whether to show the chart list dialog, the book picker sheet, the chart
 * detail screen, a spinner, start options or empty content.
 */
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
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
import app.charts.ChartDetailScreen
import app.charts.ChartListDialog
import app.charts.ChartStartOptions
import app.charts.EmptyChartsContent
import app.reading.ReadingChecks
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
         * Threads and dashboard are collected from the view model, so the list is rebuilt whenever
         * either flow emits. The user name and pillar text are read through null-safe chains and
         * are passed on as null when any link is missing.
         */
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
            // Keyed on both inputs, the index is only rebuilt when the callback list or the loaded
            // threads change; otherwise recompositions reuse the same index.
            val threadIndex = remember(askDetailCallback, threads) { BookThreadIndex(askDetailCallback, threads) }
            val userName = dashboard?.profile?.title
            // getPillarName is only called with a non-null year; a missing dashboard,
            // profilePillars or year gives null.
            val pillarsText = dashboard?.profilePillars?.year?.let { ElementIcons.getPillarName(it) }
            Column(Modifier.fillMaxWidth().testTag("ask-book-picker")) {
                CancelActionBar("选一册来问", onCancel)
                LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
                    // Runs inside the LazyColumn content lambda, so it adds its items to that list
                    // scope; arguments are positional, so their order must match the callee's
                    // parameters.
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
            // The mode check is an exact, case-sensitive comparison, and a null voice falls
            // through to the notice branch.
            return if (prompt.voice?.mode == "quiet") {
                "今天没有特别要提醒你的，按自己的节奏过就好。"
            } else if (prompt.hasNotice) {
                // When hasNotice is true but the notice or its text is null, the result is an
                // empty string, not the summary.
                prompt.notice?.text ?: ""
            } else {
                // A message of only spaces counts as blank, so with no notice and message "  " the
                // summary is returned.
                prompt.voice?.message?.takeIf { it.isNotBlank() } ?: prompt.summary
            }
        }

        /**
         * Defaults let callers such as ChartsTab pass only the first five arguments.
         * skipPartiallyExpanded = false lets the sheet rest half-expanded.
         */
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
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
            val scope = rememberCoroutineScope()
            // A dismiss request from the sheet calls onDismiss directly; the background uses the
            // theme surface colour.
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                sheetState       = sheetState,
                containerColor   = ButtonComponents.colors().surface,
            ) {
                // The positional order differs from this function's own parameter order
                // (initReading comes right after initText, onCancel before onDismiss), so a change
                // to either signature must keep the two in step.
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
                // weight(1f) gives this box all the width left after the fixed 52×44 dp button and
                // the spacing between them.
                Box(
                    modifier = Modifier.weight(1.0f).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication        = NoRippleIndication,
                        onClick           = onOpenLedger,
                    ),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The value is the coin count followed by the unit; for example coins = 12
                    // shows "12 问币".
                    IndicatorRow("问币与账本", "$coins 问币", IndicatorIcon.CHEVRON)
                }
                // The button keeps a fixed 52×44 dp size whatever its label's width, and its own
                // interaction source, so its presses are tracked apart from the ledger box's.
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
                    // The background is drawn on the Text itself at 72% alpha of the primary
                    // colour, and the padding sits inside that background.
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


        /**
         * Follows the same sheet pattern as ShowBookPicker; onPick receives two strings, and the
         * sheet state and scope are shared with the content.
         */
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

        @JvmStatic
        @Composable
        fun ChartsTab(state: AccountViewModel, onNewChart: () -> Unit) {
            // The selected chart and the reading list come from view model flows; the three local
            // flags use remember, so they reset when the tab leaves composition.
            val selection by state.selectedChart.collectAsState()
            val readings by state.readings.collectAsState()
            val scope = rememberCoroutineScope()
            var showChartList by remember { mutableStateOf(false) }
            var showBookPicker by remember { mutableStateOf(false) }
            var isLoading by remember { mutableStateOf(true) }
            // Keyed on Unit, the effect runs once each time the tab enters composition, and
            // isLoading turns false once loadCharts returns.
            LaunchedEffect(Unit) {
                state.loadCharts(scope)
                isLoading = false
            }
            // While the chart list is open it replaces the whole tab: the return skips the book
            // picker and every content branch below.
            if (showChartList) {
                // Picking a chart opens it and closes the dialog, deleting leaves the dialog open,
                // and dismissing closes it; the current chart's code is null when nothing is
                // selected.
                ChartListDialog(
                    state,
                    selection?.chart?.code(),
                    { chart ->
                        state.openChart(chart)
                        showChartList = false
                    },
                    { chart -> state.deleteChart(chart) },
                    { showChartList = false },
                )
                return
            }
            if (showBookPicker) {
                // Unlike the chart list, the sheet is drawn on top of whichever branch below is
                // chosen; picking a reading starts a chart and closes the sheet.
                ShowBookPicker(
                    state,
                    state.readingChoices(),
                    null,
                    { reading ->
                        state.startChart(reading)
                        showBookPicker = false
                    },
                    { showBookPicker = false },
                )
            }
            // Copying the delegated state into a local lets the null check smart-cast it for the
            // branch below.
            val current = selection
            if (current != null) {
                // Keying on chart code and reading id discards the detail screen's remembered
                // state when either changes, instead of reusing it for another chart.
                key(current.chart.code(), current.reading.id) {
                    ChartDetailScreen(
                        state,
                        current.chart,
                        current.note,
                        current.range,
                        { state.closeChart() },
                        current.reading,
                        { showChartList = true },
                        { note -> state.updateNote(note) },
                        { state.shareChart(current) },
                        title = current.title,
                    )
                }
            } else if (isLoading) {
                // Precedence is selection, then loading, then in-progress readings, then empty.
                // For example, with no selection, loading done and one in-progress reading, the
                // start options show.
                FollowUpQuestionPanel({ state.navigateBack() }) {
                    CircularProgressIndicator()
                }
            } else if (readings.any { ReadingChecks.isInProgress(it) }) {
                FollowUpQuestionPanel({ state.navigateBack() }) {
                    ChartStartOptions(
                        onOpenCharts = { showChartList = true },
                        onPickBook = { showBookPicker = true },
                    )
                }
            } else {
                FollowUpQuestionPanel({ state.navigateBack() }) {
                    EmptyChartsContent(state, onNewChart, onOpenCharts = { showChartList = true })
                }
            }
        }
    }
}
