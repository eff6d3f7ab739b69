/*
 * Builds the composable bodies for the Ask bottom sheet and for the row of quick chips above it.
 * askSheetBody wraps each AskSheetContent callback so that a coroutine on the given scope starts
 * hiding the sheet, and then the caller's action runs at once without waiting for the hide to
 * finish. askChipsItem reads the current threads, the dashboard and the in-flight store. It builds
 * at most one continue chip, at most one daily chip and one chip per starter question, drops chips
 * that cannot be used without an ask callback, and passes the rest to AskChipRow with a click
 * handler remembered across recompositions.
 */
package app.ask

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.account.AccountViewModel
import app.data.prepareThreads
import app.net.AskThread
import app.net.Dashboard
import app.ui.AskChipRow
import app.ui.AskSheetContent
import com.welnorio.app.books.Reading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Content of the Ask bottom sheet; every callback first hides the sheet. */
@OptIn(ExperimentalMaterial3Api::class)
internal fun askSheetBody(
    vm: AccountViewModel,
    threads: ArrayList<AskThread>,
    currentReadingId: String,
    reading: Reading?,
    inSheet: Boolean,
    label: String,
    scope: CoroutineScope,
    sheetState: SheetState,
    onOpen: (String) -> Unit,
    onNew: (() -> Unit)?,
    onClose: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    AskSheetContent(
        vm,
        threads,
        currentReadingId,
        reading,
        inSheet,
        label,
        { id -> scope.launch { sheetState.hide() }; onOpen(id) },
        onNew?.let { action -> { scope.launch { sheetState.hide() }; action() } },
        { scope.launch { sheetState.hide() }; onClose() },
    )
}

/** Quick chips: continue the last conversation, today's daily card and the starter questions. */
internal fun askChipsItem(
    current: AskThread,
    reading: Reading?,
    onAsk: ((AskRoute) -> Unit)?,
    starters: List<AskStarter>,
    inSheet: Boolean,
    vm: AccountViewModel,
    targetState: MutableState<Any?>,
    threadsState: MutableState<List<AskThread>>,
    dashboardState: MutableState<Dashboard?>,
    context: Context,
    draftState: MutableState<AskDraft>,
): @Composable LazyItemScope.() -> Unit = {
    val threads = threadsState.value
    val currentId = current.id
    val canAskDaily = reading != null && onAsk != null
    var dailyPrompt = dashboardState.value?.dailyPrompt
    val today = DateUtils2.today()
    // Threads that still have an answer being generated.
    val answeringIds = threadsState.value.map { it.id }
        .filter { InflightStore.find(context, it) != null }
        .toSet()
    val now = System.currentTimeMillis()

    val chips = ArrayList<AskChip>()
    val others = prepareThreads(threads).filter { it.id != currentId }
    val last = others.filter { it.updatedAt > 0L }.maxByOrNull { it.updatedAt }
        ?: others.firstOrNull()
    if (last != null) {
        // A thread that is still being answered shows the in-progress badge before any date is
        // considered, and a thread without a positive timestamp gets no badge.
        val badge = when {
            last.id in answeringIds -> "回答中"
            last.updatedAt > 0L -> {
                val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
                // updatedAt is treated as seconds, so it is multiplied by 1000 to get milliseconds
                // before formatting.
                val millis = last.updatedAt * 1000
                // Whether the thread is from today is decided by comparing yyyyMMdd strings in the
                // device time zone. Any other day shows a month-day label instead.
                if (dayFormat.format(Date(millis)) == dayFormat.format(Date(now))) "今天"
                else SimpleDateFormat("M月d日", Locale.CHINA).format(Date(millis))
            }
            else -> null
        }
        val title = last.title.trim()
        // Only ask threads with a real title use it. An empty title or either of the two default
        // follow-up titles falls back to the preview text.
        val useTitle = last.kind == "ask" && title.isNotEmpty() && title != "续问" && title != "新的续问"
        val label = "接着上次 · " + if (useTitle) title else last.preview
        chips.add(AskChip("last:${last.id}", label, badge, ContinueThreadAction(last)))
    }
    if (canAskDaily) {
        val dailyCount = threads.count { it.kind == "daily" }
        // The daily card only names today's prompt while at most one daily thread exists.
        if (dailyPrompt != null && (dailyPrompt.dayKey != today || dailyCount > 1)) {
            // Setting the prompt to null makes the chip below use the bare label with no excerpt.
            dailyPrompt = null
        }
        // For an excerpt prompt, a non-empty book title is used first, and otherwise the display
        // theme. The result is trimmed and cut to 18 chars, so a 25-char theme keeps only its
        // first 18.
        val excerpt = dailyPrompt?.let { prompt ->
            val sourceTitle = prompt.excerpt
                ?.takeIf { prompt.isExcerpt }
                ?.source
                ?.bookTitle
                ?.takeIf { it.isNotEmpty() }
            (sourceTitle ?: prompt.displayTheme)
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.take(18)
        }
        val label = excerpt?.let { "今日日签 · $it" } ?: "今日日签"
        chips.add(AskChip("daily", label, null, DailyAction))
    }
    for (starter in starters) {
        chips.add(AskChip("starter:${starter.question}", starter.question, null, StarterAction(starter.question)))
    }
    // Without an ask callback only the starter chips can be used.
    val visibleChips = chips.filter { onAsk != null || it.action is StarterAction }
    val onChipClick = remember(onAsk, reading, inSheet, vm, targetState) {
        // The handler is rebuilt only when one of the remember keys changes.
        ChipClickHandler(onAsk, reading, inSheet, vm, targetState, draftState)
    }
    AskChipRow(visibleChips, onChipClick)
}
