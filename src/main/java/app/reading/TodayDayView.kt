package app.reading

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.ask.ConsultSectionContent
import app.ask.DailyAttentionDraft
import app.ask.DailyMonthDay
import app.ask.DateUtils2
import app.ask.DaySelectedHandler
import app.ask.FollowupRepository
import app.ask.ReaderStartupAction
import app.ask.RecordListItems
import app.ask.loadDailyMonth
import app.ask.loadInflightList
import app.ask.showReadingRow
import app.net.AskThread
import app.net.DailyDaySlice
import app.net.WatchListItem
import app.theme2.BrandColors
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.label
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The day view's states, in the order its date navigation (ReaderStartupAction), a picked day
 * (DaySelectedHandler) and their reloads (FollowupRepository.loadDailyDay) pass them: the day shown
 * (yyyy-MM-dd), loading, the error, the day's slice, whether the load failed, the day's relative
 * name and its attention items; then the month the day falls in and the attention draft.
 */
class DayViewState {
    val day = mutableStateOf<String?>(DateUtils2.today())
    val loading = mutableStateOf(false)
    val error = mutableStateOf<String?>(null)
    val slice = mutableStateOf<DailyDaySlice?>(null)
    val failed = mutableStateOf(false)
    val notice = mutableStateOf<String?>(null)
    val watchItems = mutableStateOf<List<WatchListItem>>(emptyList())
    val month = mutableStateOf<List<DailyMonthDay>>(emptyList())
    val monthLoading = mutableStateOf(false)
    val draft = mutableStateOf<DailyAttentionDraft?>(null)
    val draftBusy = mutableStateOf(false)

    /** Case 0 goes to the day before, 1 to the day after (never past today), 2 back to today. */
    fun navigate(scope: CoroutineScope, thread: AskThread, case: Int): () -> Unit =
        @Suppress("UNCHECKED_CAST")
        (ReaderStartupAction(scope, day, thread, loading, error, slice, failed, notice, watchItems, case) as () -> Unit)

    fun select(scope: CoroutineScope, thread: AskThread): (String) -> Unit =
        DaySelectedHandler(scope, day, thread, loading, error, slice, failed, notice, watchItems)
}

/** The date navigation over the day's body: the day before; away from today, the day after and today. */
@Composable
internal fun DayNavigation(view: DayViewState, scope: CoroutineScope, thread: AskThread) {
    val ink = ThemeConstants.colorsFor()
    val shown = view.day.value ?: DateUtils2.today()
    val isToday = shown == DateUtils2.today()
    Row(
        Modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontal),
        horizontalArrangement = Arrangement.spacedBy(Dimens.large),
    ) {
        val onBack = view.navigate(scope, thread, 0)
        Text("前一天", Modifier.clickable(role = Role.Button) { onBack() }.padding(vertical = Dimens.gap), style = TextStyles.label.withColor(ink.accent))
        if (!isToday) {
            val onNext = view.navigate(scope, thread, 1)
            val onToday = view.navigate(scope, thread, 2)
            Text("后一天", Modifier.clickable(role = Role.Button) { onNext() }.padding(vertical = Dimens.gap), style = TextStyles.label.withColor(ink.accent))
            Text("回到今天", Modifier.clickable(role = Role.Button) { onToday() }.padding(vertical = Dimens.gap), style = TextStyles.label.withColor(ink.accent))
        }
    }
}

/**
 * The day the navigation went to: its head (ConsultSectionContent: the day, its attention count and
 * its prompt card), the other days of its month (a tap picks one), the questions asked that day, its
 * attention items (a tap marks one done or watched again) and the attention draft that adds to them.
 */
@Composable
internal fun PastDayView(view: DayViewState, scope: CoroutineScope, thread: AskThread) {
    val ink = ThemeConstants.colorsFor()
    val shown = view.day.value ?: DateUtils2.today()
    val monthKey = shown.take(7)
    LaunchedEffect(monthKey) { loadDailyMonth(monthKey, view.month, view.monthLoading) }
    // A day picked without the date navigation (the body's onSelect, from a concern row) is loaded here.
    LaunchedEffect(shown) {
        if (view.slice.value?.day != shown && !view.loading.value) FollowupRepository.loadDailyDay(thread, view.day, view.loading, view.error, view.slice, view.failed, view.notice, view.watchItems)
    }
    val onPick = view.select(scope, thread)
    @Suppress("UNCHECKED_CAST")
    val dayState = view.day as MutableState<String>
    LazyColumn(Modifier.fillMaxWidth().heightIn(max = 640.dp).padding(horizontal = Dimens.screenHorizontal)) {
        item { ConsultSectionContent(BrandColors, dayState, view.slice) }
        view.error.value?.let { message ->
            item { Text(message, style = TextStyles.bodyMedium.withColor(ink.danger)) }
        }
        item {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(Dimens.gap)) {
                items(view.month.value) { d ->
                    Text(
                        d.day.takeLast(2).trimStart('0') + "日 " + d.dayGanZhi,
                        Modifier.clickable(role = Role.Button) { onPick(d.day) }.padding(vertical = Dimens.gapTiny),
                        style = TextStyles.labelSmall.withColor(if (d.day == shown) ink.accent else ink.textSecondary),
                    )
                }
            }
        }
        val rounds = view.slice.value?.rounds.orEmpty()
        if (rounds.isNotEmpty()) {
            val row = RecordListItems(rounds, ink)
            items(rounds.size) { index -> row(this, index) }
        }
        item { DayAttention(view, scope, thread) }
    }
}

/** The day's attention items (a tap marks one done, or watched again) and the draft that adds to them. */
@Composable
internal fun DayAttention(view: DayViewState, scope: CoroutineScope, thread: AskThread) {
    androidx.compose.foundation.layout.Column(Modifier.fillMaxWidth()) {
        // The day's own list (the slice's), the one its head counts.
        for (item in view.slice.value?.watchItems.orEmpty()) {
            showReadingRow(item) {
                scope.launch {
                    val result = runCatching { ReadingApi.fetchWatchListState(item, if (item.isDone) "watching" else "done") }
                    if (result.isFailure) view.error.value = "没能更新这一项，请重试。"
                    val state = result.getOrNull()
                    if (!state.isNullOrEmpty()) view.slice.value = view.slice.value?.let { s -> s.copy(watchItems = s.watchItems.map { if (it.id == item.id) it.copy(state = state) else it }) }
                }
            }
        }
        AttentionDraftPart(view, scope, thread)
    }
}

/**
 * The day's attention draft: 留意 loads the candidates (the day's theme and what was asked that
 * day); each tap picks or drops one; 记下 keeps the picked ones as the day's attention items
 * (InflightListLoader → FollowupRepository.saveDailyAttention).
 */
@Composable
internal fun AttentionDraftPart(view: DayViewState, scope: CoroutineScope, thread: AskThread) {
    val ink = ThemeConstants.colorsFor()
    val draft = view.draft.value
    val shown = view.day.value ?: DateUtils2.today()
    if (draft == null || draft.token.isEmpty()) {
        Text(
            "留意",
            Modifier.clickable(role = Role.Button) {
                scope.launch {
                    val error = FollowupRepository.loadDailyAttentionDraft(true, thread, shown, view.draft, view.draftBusy)
                    view.error.value = error
                }
            }.padding(vertical = Dimens.gap),
            style = TextStyles.label.withColor(ink.accent),
        )
        return
    }
    if (draft.items.isEmpty()) {
        Text("这一天没有可留意的事。", style = TextStyles.labelSmall.withColor(ink.textSecondary))
        return
    }
    for (candidate in draft.items) {
        val picked = candidate.id in draft.selectedIds
        Text(
            (if (picked) "☑ " else "☐ ") + candidate.text,
            Modifier.fillMaxWidth().clickable(role = Role.Checkbox) {
                view.draft.value = draft.copy(selectedIds = if (picked) draft.selectedIds - candidate.id else draft.selectedIds + candidate.id)
            }.padding(vertical = Dimens.gapTiny),
            style = TextStyles.bodyMedium.withColor(ink.textPrimary),
        )
    }
    Text(
        "记下",
        Modifier.clickable(role = Role.Button, enabled = draft.selectedIds.isNotEmpty() && !view.draftBusy.value) {
            scope.launch {
                @Suppress("UNCHECKED_CAST")
                val failed = loadInflightList(
                    draft.selectedItems(), draft, view.draftBusy as MutableState<Any?>, thread, view.day as MutableState<Any?>,
                    view.loading as MutableState<Any?>, view.error as MutableState<Any?>, view.slice as MutableState<Any?>,
                    view.failed as MutableState<Any?>, view.notice as MutableState<Any?>, view.watchItems as MutableState<Any?>,
                )
                if (failed == null) view.draft.value = null
            }
        }.padding(vertical = Dimens.gap),
        style = TextStyles.label.withColor(ink.accent),
    )
}
