package app.reading

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.language.LanguageHelper
import app.net.ConcernItem
import app.net.ConcernStarters
import app.net.DailyConcernMarker
import app.net.DailyPrompt
import app.net.Dashboard
import app.theme2.Dimens
import app.theme2.HintBubble
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.TooltipState
import app.theme2.hintHost
import app.theme2.label
import app.theme2.screenPadding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pieces the reading page's body (PullRefreshContent) builds TODAY from, written from its calls.

/** The day card of [this] daily in the app's language (DayCard: pillar, dates, 宜/忌, section header). */
internal val DailyPrompt.card: DayCard? get() = DayCard(this, LanguageHelper.currentLanguage)

/** The card's section header (its headline); null when it has none. */
internal val DayCard.section: String? get() = headline.takeIf { it.isNotEmpty() }

/** Today's concern on the dashboard: the daily's concern marker with the day the daily was written for. */
class DayConcern(val marker: DailyConcernMarker, val dayKey: String)

/** The concern today's daily was written about, if any. */
val Dashboard.concern: DayConcern? get() = todayItem?.let { d -> d.concern?.let { DayConcern(it, d.dayKey) } }

/** What the page opens in the shell: the daily-sign share sheet and the profile's chart. */
class SheetOpenAction(private val onOpenShare: () -> Unit, private val onOpenChart: () -> Unit) {
    fun openShare() = onOpenShare()
    fun openChart() = onOpenChart()
}

/** Kind 17 opens what [state] shows (sets it true); kind 18 goes back to today (clears the picked day). */
class StateAction(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = if (kind == 17) true else null
    }
}

/** Picks the day (yyyy-MM-dd) the page shows. */
class StateSelectionHandler(private val state: MutableState<Any?>, private val kind: Int) : (String) -> Unit {
    override fun invoke(day: String) {
        state.value = day
    }
}

/** Another topic for the day: the dashboard (and so the daily) is loaded again. */
class DayEntryHandler(
    private val entry: app.net.ProfileSummary?,
    private val day: DailyPrompt,
    private val scope: CoroutineScope,
    private val viewModel: AccountViewModel,
) : () -> Unit {
    override fun invoke() {
        scope.launch { viewModel.loadDashboard(true) }
    }
}

/**
 * The day card's header: the date line with the weekday, the day's pillar and element, the card's
 * [section] and what the day favours and cautions against.
 */
@Composable
internal fun DayCardHeader(
    card: DayCard,
    section: String,
    viewModel: AccountViewModel,
    day: DailyPrompt,
    items: List<Any>,
    selectedDayState: MutableState<Any?>,
) {
    val palette = ThemeConstants.colorsFor()
    Column(
        Modifier.fillMaxWidth().padding(horizontal = Dimens.screenPadding).padding(bottom = Dimens.gap),
        verticalArrangement = Arrangement.spacedBy(Dimens.gapTiny),
    ) {
        if (card.headerText.isNotEmpty()) {
            Text(card.headerText, style = TextStyles.labelSmall.withColor(palette.textSecondary))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gap), verticalAlignment = Alignment.CenterVertically) {
            Text(card.title, style = TextStyles.titleSerif.withColor(palette.textPrimary))
            Text(card.element, style = TextStyles.labelSmall.withColor(palette.textMuted))
        }
        Text(section, style = TextStyles.displaySmall.withColor(palette.textPrimary))
        val (good, bad) = card.columnTitles
        if (card.leftItems.isNotEmpty()) Text(good + " " + card.leftItems.joinToString(" · "), style = TextStyles.labelSmall.withColor(palette.textSecondary))
        if (card.rightItems.isNotEmpty()) Text(bad + " " + card.rightItems.joinToString(" · "), style = TextStyles.labelSmall.withColor(palette.textSecondary))
    }
}

/**
 * The day's body under its [header]: the theme over the reading (at most [maxHeight] dp; a tap
 * opens the whole daily through [onEntryAction], as does the head), the TODAY tip ([palette]; a tap
 * dismisses it through [onLaunch]), the share and chart controls, the day's items (at most [limit])
 * and the [footer].
 */
@Composable
internal fun TopicHeader(
    day: DailyPrompt,
    hasConcern: Boolean,
    name: String?,
    maxHeight: Float,
    navigator: SheetOpenAction,
    onOpenSheet: () -> Unit,
    onLaunch: () -> Unit,
    onEntry: () -> Unit,
    onNavigate: () -> Unit,
    footer: @Composable () -> Unit,
    onEntryAction: () -> Unit,
    palette: TooltipState,
    visibleItems: List<Any>,
    listState: ConcernStarters,
    limit: Int,
    expanded: Boolean,
    onSelectDay: () -> Unit,
    onSelect: (String) -> Unit,
    onEntryContext: () -> Unit,
    header: (@Composable () -> Unit)?,
) {
    val ink = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth().hintHost(palette), verticalArrangement = Arrangement.spacedBy(Dimens.gap)) {
        // The head (the day's pillar) opens the whole daily, as the TODAY tip says.
        if (header != null) androidx.compose.foundation.layout.Box(Modifier.clickable(onClick = onEntryAction)) { header() }
        // Tapping the tip dismisses it (onLaunch marks it seen).
        val pillar = day.dayGanZhi
        HintBubble(
            palette,
            if (pillar.isBlank()) "点日期干支看今日命象。" else "点「" + pillar + "」看今日命象。",
            Modifier.padding(horizontal = Dimens.screenPadding).clickable { onLaunch(); palette.visibleState.value = false },
        )
        // The day's aura orb, when the daily describes one.
        day.visual?.let { DailyAuraOrb(it) }
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.screenPadding)
                .clip(RoundedCornerShape(Dimens.large))
                .background(ink.surface)
                .clickable(role = Role.Button, onClick = onEntryAction)
                .heightIn(max = maxHeight.dp)
                .padding(Dimens.screenHorizontal),
            verticalArrangement = Arrangement.spacedBy(Dimens.gap),
        ) {
            if (name != null) Text(name, style = TextStyles.labelSmall.withColor(ink.textMuted))
            if (day.displayTheme.isNotEmpty()) Text(day.displayTheme, style = TextStyles.displayMedium.withColor(ink.textPrimary))
            if (day.displayReading.isNotEmpty()) {
                for (line in day.readingLines) Text(line, style = TextStyles.bodyLarge.withColor(ink.textPrimary))
            }
        }
        Row(
            Modifier.fillMaxWidth().padding(horizontal = Dimens.screenPadding),
            horizontalArrangement = Arrangement.spacedBy(Dimens.large),
        ) {
            Text(
                "分享日签",
                Modifier.clickable(role = Role.Button, onClick = onOpenSheet).padding(vertical = Dimens.gap),
                style = TextStyles.label.withColor(ink.accent),
            )
            Text(
                "命盘",
                Modifier.clickable(role = Role.Button, onClick = onNavigate).padding(vertical = Dimens.gap),
                style = TextStyles.label.withColor(ink.accent),
            )
        }
        for (item in if (expanded) visibleItems else visibleItems.take(limit)) {
            // A followed concern shows by its text; a tap picks the day it was noted (onSelect picks the page's day).
            val concern = item as ConcernItem
            val noted = concern.created?.let { app.ask.DateUtils2.formatDate(java.time.Instant.ofEpochSecond(it).atZone(app.ask.DateUtils2.zone).toLocalDate()) } ?: day.dayKey
            Text(concern.text, Modifier.clickable(role = Role.Button) { onSelect(noted) }.padding(horizontal = Dimens.screenPadding), style = TextStyles.bodyMedium.withColor(ink.textSecondary))
        }
        footer()
    }
}

/** The profile's name as the page shows it: its title. */
internal val app.net.ProfileSummary.name: String get() = title

/**
 * TODAY's page body (PullRefreshContent) over the today page's states: the day card's head with
 * the TODAY tip, the day's theme and reading, the share and chart controls; with no daily, the
 * empty head and the loading hint or skeleton; an error as a banner that reloads when tapped.
 */
@Composable
internal fun androidx.compose.foundation.layout.ColumnScope.TodayPageBody(
    state: AccountViewModel,
    scope: CoroutineScope,
    context: android.content.Context,
    daily: DailyPrompt?,
    profile: app.net.ProfileSummary?,
    concerns: List<ConcernItem>,
    starters: ConcernStarters,
    maxConcerns: Int,
    concernsEnabled: Boolean,
    ready: Boolean,
    isLoading: Boolean,
    refreshing: Boolean,
    errorMessage: String?,
    localError: MutableState<String?>,
    dashboard: Dashboard?,
    overlay: MutableState<TodayOverlay?>,
    sheetOpen: MutableState<Boolean>,
    chart: com.welnorio.app.books.Reading?,
    onOpenShare: (com.welnorio.app.books.Reading) -> Unit,
    onOpenChart: () -> Unit,
    onOpenDetail: () -> Unit,
) {
    // The body reads these as states; they follow the page's values on each pass.
    val errorState = remember { androidx.compose.runtime.mutableStateOf<String?>(null) }.apply { value = errorMessage }
    val loadingState = remember { androidx.compose.runtime.mutableStateOf(false) }.apply { value = isLoading }
    val refreshingState = remember { androidx.compose.runtime.mutableStateOf(false) }.apply { value = refreshing }
    val detailState = remember { androidx.compose.runtime.mutableStateOf<Dashboard?>(null) }.apply { value = dashboard }
    val launchState = remember { androidx.compose.runtime.mutableStateOf<Any?>(false) }
    val reloadState = remember { androidx.compose.runtime.mutableStateOf<Any?>(null) }
    val retryState = remember { androidx.compose.runtime.mutableStateOf<Any?>(null) }
    // The daily is shared on the profile's chart reading; without one, on a reading standing for the day.
    val shared = chart ?: daily?.let { com.welnorio.app.books.Reading("daily-" + it.dayKey, "daily", it.displayTheme, 0L, profile?.id.orEmpty()) }
    val navigator = SheetOpenAction({ shared?.let(onOpenShare) }, onOpenChart)
    // The sheet asked for through the body opens once, in the shell.
    androidx.compose.runtime.LaunchedEffect(sheetOpen.value) {
        if (sheetOpen.value) {
            sheetOpen.value = false
            navigator.openShare()
        }
    }
    // The day the page shows: today's body, or the day its date navigation went to (the day view,
    // on the daily thread of the profile's chart; without a chart the server takes the profile's).
    val dayView = remember { DayViewState() }
    val thread = remember(chart?.id) { chart?.let { state.dailyThreadFor(it) } ?: app.net.AskThread(app.net.AskThread.dailyThreadId(""), "") }
    val today = app.ask.DateUtils2.today()
    // The page's "back to today" (PullRefreshContent's StateAction 18) clears the day: it is today again.
    androidx.compose.runtime.LaunchedEffect(dayView.day.value == null) { if (dayView.day.value == null) dayView.day.value = today }
    // Another day's attention draft is not this day's.
    androidx.compose.runtime.LaunchedEffect(dayView.day.value) { dayView.draft.value = null }
    if (daily != null) DayNavigation(dayView, scope, thread)
    if ((dayView.day.value ?: today) != today) {
        PastDayView(dayView, scope, thread)
        return
    }
    val tip = app.theme2.rememberHintState(app.theme2.TipId.TODAY, daily != null, 1000L)
    @Suppress("UNCHECKED_CAST")
    val content = PullRefreshContent(
        daily, !ready, profile, concerns, maxConcerns, concernsEnabled,
        androidx.compose.ui.platform.LocalConfiguration.current.screenHeightDp * 0.6f, navigator, context, scope, state,
        onOpenDetail, tip, starters, localError, errorState, loadingState, refreshingState, detailState,
        dayView.day as MutableState<Any?>, sheetOpen, launchState, reloadState, retryState,
    )
    with(content) { Content() }
    // The day's watch list, marked done or set aside (POST /api/watch-list-state); read again once the draft adds to it.
    WatchListCard(state, daily, profile, dayView.watchItems.value)
    // The draft that adds to today's attention items.
    // Today's items are the watch list's own; the day view's items change only when a draft is kept or the day comes back.
    if (daily != null) {
        AttentionDraftPart(dayView, scope, thread)
    }
}
