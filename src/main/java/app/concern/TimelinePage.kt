/*
 * Renders a timeline screen of recorded life events followed by a section of remembered facts,
 * reading every value from MutableState holders that the caller owns. Content picks a loading,
 * empty or list layout from the event list, loading flag and memory state. Events are sorted and
 * then grouped by their daYun period, with the catch-all group placed first. Taps and presses go
 * to action objects created with remember, which receive the same state holders and write back
 * into them. The companion's removeEntryById drops a memory entry at once and starts the forget
 * coroutine only when no profile list is supplied.
 */
package app.concern

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.ask.AskActionTask
import app.components.ButtonComponents
import app.encoding.ReadingUtils
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.spaceXs
import app.chart.ChartConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own. The edit states A, B and C are only handed on to ReloadAction here,
 * and people decides whether removeEntryById launches anything.
 */
internal class TimelinePage(
    private val palette: InkPalette,
    private val scope: CoroutineScope,
    private val repository: AccountViewModel,
    private val profileId: String,
    private val eventsState: MutableState<List<LifeEvent>>,
    private val pendingState: MutableState<LifeEventType?>,
    private val eventSheetState: MutableState<Boolean>,
    private val followOpenState: MutableState<Boolean>,
    private val summaryState: MutableState<String?>,
    private val people: List<HumanProfile>?,
    private val loadingState: MutableState<Boolean>,
    private val editStateA: MutableState<LifeEvent?>,
    private val editStateB: MutableState<String>,
    private val editStateC: MutableState<Boolean>,
    private val resultsState: MutableState<MemoryUnderstanding?>,
    private val starState: MutableState<LifeEvent?>,
    private val flagState: MutableState<LifeEvent?>,
    private val askingState: MutableState<Boolean>,
    private val sendState: MutableState<String?>,
) {
    /**
     * The opt-in is needed for combinedClickable on the event rows.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun Content() {
        Text(text = "记下过去真实发生的重要经历，按大运归档，续问时可与盘面对照。大运是命盘中约十年一段的阶段；记录不会改写已有命书。选年份 → 记经历 → 续问时对照。仅自己可见。", style = TextStyles.bodyMedium.toTextStyle(palette.stone))

        // The example prompts appear only while no events exist. Each one passes its category key
        // (study, career or move) to LifeEventDraftAction, together with the pending-type and
        // sheet states.
        if (eventsState.value.isEmpty()) {
            Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                for (pair in listOf(Pair("毕业", "study"), Pair("换工作", "career"), Pair("搬家", "move"), )) {
                    ButtonComponents.actionItem(
                        onClick = remember(pair.second) {
                            LifeEventDraftAction(
                                pair.second,
                                pendingState,
                                eventSheetState
                            )
                        },
                        content = { Text("例如：" + pair.first) }
                    )
                }
            }
        }

        // The whole row is the click target, and it sets followOpenState to true through
        // SheetOpenAction. The action is remembered with no keys, so it is built once for this
        // call site.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppDimens.spaceMd)
                .clickable(
                    onClickLabel = "打开我关注的事情",
                    onClick = remember {
                        SheetOpenAction(
                            followOpenState,
                            true
                        )
                    }
                ),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceSm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "这里记已经发生的经历，命书与续问会据此印证；想让日签每天围绕的事，请写在「我关注的事情」", modifier = Modifier.weight(1f), style = TextStyles.bodyLarge.toTextStyle(palette.gold))
            Text(text = "›", style = TextStyles.labelSmall.toTextStyle(palette.gold))
        }

        // A non-null summary is shown as an error notice. Its retry rebuilds the event and memory
        // states through ReloadAction.
        val summary = summaryState.value
        if (summary != null) {
            Spacer(modifier = Modifier.height(AppDimens.spaceLg))
            // Only scope, people and profileId are keys, because the state holders keep the same
            // reference and need not restart the action.
            ChartConverter.ErrorNotice(summary, onRetry = remember(scope, people, profileId) {
                ReloadAction(
                    scope,
                    people,
                    profileId,
                    summaryState,
                    loadingState,
                    eventsState,
                    editStateA,
                    editStateB,
                    editStateC,
                    resultsState
                )
            })
        }

        // Branches are checked in order: loading with no events, then no events but some memory,
        // then no events at all, then the list. While a reload runs with events already present,
        // the old list stays on screen.
        if (loadingState.value && eventsState.value.isEmpty()) {
            ChartConverter.LoadingText("正在取档…")
        } else if (eventsState.value.isEmpty() && resultsState.value?.let { it.known.isNotEmpty() || it.recent.isNotEmpty() || it.requests.isNotEmpty() } == true) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = AppDimens.spaceXl),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceMd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "还没有记下大事。", modifier = Modifier.weight(1f), style = TextStyles.bodyMedium.toTextStyle(palette.stone))
                ChartConverter.InlineAction("记第一件", remember { SheetOpenAction(eventSheetState, true) })
            }
        } else if (eventsState.value.isEmpty()) {
            ChartConverter.EmptyState("还没有记下任何事", "从最有把握的那几件开始：哪一年入的行、哪一年成的家、哪一年搬的家。三五件就够对照一轮。", "记第一件", remember {
                SheetOpenAction(
                    eventSheetState,
                    true
                )
            })
        } else {
            run {
                val eventsVal = eventsState.value
                val entryComparator = EntryComparator()
                // sortedWith returns a new list, so eventsState is left unchanged. Order inside a
                // group follows EntryComparator, and groups start in the order their first event
                // appears.
                val sortedVal = eventsVal.sortedWith(entryComparator)
                val groupsMap = mutableMapOf<String, Pair<String, MutableList<LifeEvent>>>()
                val orderVal = mutableListOf<String>()
                for (event in sortedVal) {
                    val keyVal: String
                    val titleVal: String
                    val daYun = event.daYun
                    // A null daYun or an empty ganZhi sends the event to the "other" group.
                    if (daYun != null && daYun.ganZhi.length > 0) {
                        val ganZhi = daYun.ganZhi
                        val tl = mutableListOf<String>()
                        tl.add("大运 $ganZhi")
                        // The year range is added only when both ends are known. For example,
                        // ganZhi 甲子 with years 2010 and 2019 gives the title "大运 甲子 · 2010–2019"
                        // and the key "dayun-2010-甲子".
                        daYun.startYear?.let { sy -> daYun.endYear?.let { ey -> tl.add("$sy–$ey") } }
                        // A missing start year becomes 0 in the key, so periods with the same
                        // ganZhi and no start year fall into one group.
                        keyVal = "dayun-${daYun.startYear ?: 0}-$ganZhi"
                        titleVal = tl.joinToString(" · ")
                    } else {
                        keyVal = "other"
                        titleVal = "其他年份"
                    }
                    // The title is fixed by the first event of each key, and orderVal records that
                    // first sighting.
                    if (!groupsMap.containsKey(keyVal)) {
                        orderVal.add(keyVal)
                        groupsMap[keyVal] = Pair(titleVal, mutableListOf())
                    }
                    groupsMap[keyVal]!!.second.add(event)
                }
                val withoutOther = orderVal.filter { it != "other" }
                // "other" moves to the front, and the daYun groups keep their first-seen order
                // from the sorted list.
                val sortedKeys = orderVal.filter { it == "other" } + withoutOther
                val eventGroups = sortedKeys.map { k ->
                    LifeEventGroup(k, groupsMap[k]!!.first, groupsMap[k]!!.second)
                }
                for (group in eventGroups) {
                    ReadingUtils.CaptionText(group.title, Modifier.padding(top = AppDimens.spaceXl, bottom = AppDimens.spaceSm))
                    for (event in group.items) {
                        // Both handlers are StarToggleAction bound to this event. A long press
                        // uses starState and a tap uses flagState, and remember(event) rebuilds
                        // them when the event changes.
                        val onStarEvt2 = remember(event) { StarToggleAction(event, starState) }
                        val onFlagEvt2 = remember(event) { StarToggleAction(event, flagState) }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .combinedClickable(onLongClick = onStarEvt2, onClick = onFlagEvt2)
                                .padding(vertical = AppDimens.spaceMd),
                            horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceMd),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The fixed-width year column keeps the notes aligned from row to row.
                            Text(text = event.year.toString(), modifier = Modifier.width(44.dp), style = TextStyles.labelSmallEmphasis.toTextStyle(palette.brand))
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs),
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(text = event.note, style = TextStyles.labelSmall.toTextStyle(palette.brand))
                                val monthText = event.month?.let { "${it}月" }
                                val ageText = event.age?.let { "${it}岁" }
                                // An empty ganzhi year is left out of the line
                                val ganZhiYearText = event.flowYear?.takeIf { it.isNotEmpty() }?.let { it + "年" }
                                Text(
                                    text = listOfNotNull(event.categoryLabel, monthText, ageText, ganZhiYearText).joinToString(" · "),
                                    style = TextStyles.bodyLarge.toTextStyle(palette.gold)
                                )
                            }
                            Text(text = "›", style = TextStyles.labelSmall.toTextStyle(palette.gold))
                        }
                        ReadingUtils.Divider()
                    }
                }
            }
            // The comparison prompt is shown only in the branch where events exist.
            ReadingUtils.CaptionText("拿去对照", Modifier.padding(top = AppDimens.spaceXl))
            Spacer(modifier = Modifier.height(AppDimens.spaceMd))
            Text(text = "让命书按大运流年把这些事过一遍：哪些对得上盘面，哪些对不上。", style = TextStyles.bodyMedium.toTextStyle(palette.stone))
            Spacer(modifier = Modifier.height(AppDimens.spaceMd))
            // Label and enabled both read askingState, so the chip changes its text and stops
            // taking taps while AskActionTask has the flag set.
            ButtonComponents.chip(
                if (askingState.value) "正在打开续问…" else "对照大运回看这些事",
                remember(scope, repository, profileId) {
                    AskActionTask(
                        scope,
                        askingState,
                        repository,
                        profileId,
                        sendState
                    )
                },
                enabled = !askingState.value
            )
        }

        // Uses the same non-empty test as the empty-state branch, but it is shown no matter
        // whether events exist.
        val memory = resultsState.value?.takeIf { it.known.isNotEmpty() || it.recent.isNotEmpty() || it.requests.isNotEmpty() }
        if (memory != null) {
            if (memory.known.isNotEmpty()) {
                EntrySection.header(title = "我对你的了解", caption = "从你在续问和聊天里说过的话整理出来，续问时会参考。不对或不想留的可以删。")
                for (item in memory.known) {
                    // Keying by entry id ties each card's remembered actions to that entry.
                    // Removing one card then does not shift remembered objects onto its
                    // neighbours.
                    key(item.id) {
                        // The source line joins only the non-empty parts of source and date. The
                        // quote is hidden when the gist is empty or repeats the title.
                        EntrySection.entryCard(
                            title = item.text,
                            source = listOf(item.source, item.date).filter { it.isNotEmpty() }.joinToString(" · "),
                            quote = item.gist.takeIf { it.isNotEmpty() && it != item.text },
                            dim = item.dim,
                            suggest = item.suggestEvent?.let { suggestion ->
                                remember(suggestion) { LifeEventDraftAction(pendingState, eventSheetState, suggestion) }
                            },
                            actions = remember(people, scope, profileId, item) { EntryCardAction(item, people, scope, resultsState, profileId, summaryState) }
                        )
                    }
                }
            }

            if (memory.recent.isNotEmpty()) {
                // The caption shows recentDays from the memory state.
                EntrySection.header(title = "最近说起的", caption = "近 ${memory.recentDays} 天的状态，过了就不再带上。")
                for (item in memory.recent) {
                    key(item.id) {
                        EntrySection.entryCard(
                            title = item.text,
                            source = item.date,
                            quote = item.gist.takeIf { it.isNotEmpty() && it != item.text },
                            dim = item.dim,
                            actions = remember(people, scope, profileId, item) { EntryCardAction(item, people, scope, resultsState, profileId, summaryState) }
                        )
                    }
                }
            }

            if (memory.requests.isNotEmpty()) {
                // Requests are titled by act rather than text and are shown without a dim flag, so
                // the quote is compared against act.
                EntrySection.header(title = "你对我的要求", caption = "你提过的说话方式和不想被提起的事，会一直照办。不再需要可以删。")
                for (item in memory.requests) {
                    key(item.id) {
                        EntrySection.entryCard(
                            title = item.act,
                            source = item.source,
                            quote = item.gist.takeIf { it.isNotEmpty() && it != item.act },
                            actions = remember(people, scope, profileId, item) { EntryCardAction(item, people, scope, resultsState, profileId, summaryState) }
                        )
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun removeEntryById(list: List<HumanProfile>?, scope: CoroutineScope, state: MutableState<MemoryUnderstanding?>, profileId: String, statusState: MutableState<String?>, entryId: String) {
            val prev = state.value
            state.value = prev?.copy(
                known = prev.known.filter { it.id != entryId },
                recent = prev.recent.filter { it.id != entryId },
                requests = prev.requests.filter { it.id != entryId }
            )
            // When a profile list is given, only the local state changes and no coroutine is
            // launched.
            if (list != null) return
            scope.launch { forgetEntryCoroutine(profileId, entryId, prev, state, statusState) }
        }
    }
}
