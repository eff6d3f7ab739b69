/*
 * Lays out the daily reading column by choosing among a placeholder, loading states and the full
 * content. Without a day, it shows an empty-day header, an optional title banner, and then a
 * loading hint or skeleton. With a day, it picks a header, trims the item list and builds the
 * remembered callbacks that go to TopicHeader. The MutableState fields are shared with those
 * callbacks, which read and write them.
 */
package app.reading

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.EntryContextAction
import app.account.AccountViewModel
import app.bazi.LoadingHint
import app.bazi.LoadingSkeleton
import app.bazi.NoticeBanner
import app.divination.ActiveConcernCard
import app.divination.ScopedNavigatorHandler
import app.divination.ViewModelEntryAction
import app.net.SnapshotStore.todayKey
import app.encoding.EmptyDayHeader
import app.divination.ShareAction as ContextStateAction
import app.home.ReadingFooter
import app.home.TitleBannerAction
import app.layout.LocalBottomSpacing
import app.net.ConcernStarters
import app.net.DailyPrompt
import app.net.Dashboard
import app.net.ProfileSummary
import app.theme2.AppDimens
import app.theme2.TooltipState
import app.ui.cardSurface
import kotlinx.coroutines.CoroutineScope
import app.theme2.screenPadding
import app.theme2.sectionSpacing

class PullRefreshContent(
    private val day: DailyPrompt?,
    private val showLoading: Boolean,
    private val entry: ProfileSummary?,
    private val items: List<Any>,
    private val limit: Int,
    private val collapsible: Boolean,
    private val maxHeight: Float,
    private val navigator: SheetOpenAction,
    private val context: Context,
    private val scope: CoroutineScope,
    private val viewModel: AccountViewModel,
    private val onClick: () -> Unit,
    private val palette: TooltipState,
    private val listState: ConcernStarters,
    private val titleState: MutableState<String?>,
    private val fallbackTitleState: MutableState<String?>,
    private val isLoading: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>,
    private val detailState: MutableState<Dashboard?>,
    private val selectedDayState: MutableState<Any?>,
    private val sheetVisibleState: MutableState<Boolean>,
    private val launchState: MutableState<Any?>,
    private val reloadState: MutableState<Any?>,
    private val retryState: MutableState<Any?>,
) {
    @Composable
    fun ColumnScope.Content() {
        if (day == null) {
            EmptyDayHeader()
        }
        // The primary title wins, and the fallback is used only when it is null.
        val title = titleState.value ?: fallbackTitleState.value
        if (title != null) {
            // With a day, the banner gets the card surface, screen padding at the sides, section
            // spacing above and 20dp below. Without a day, it gets only 16dp above.
            val base = if (day != null) Modifier.cardSurface() else Modifier
            Box(
                modifier = base
                    .padding(horizontal = if (day != null) AppDimens.screenPadding else 0.dp)
                    .padding(
                        top = if (day != null) AppDimens.sectionSpacing else 16.dp,
                        bottom = if (day != null) 20.dp else 0.dp,
                    )
            ) {
                NoticeBanner(
                    text = title,
                    onClick = remember(scope, viewModel) { TitleBannerAction(scope, titleState, viewModel, 2) },
                )
            }
        }
        // This check comes before the early return below, so a day-less load in progress shows the
        // hint even under a title banner.
        if (day == null && (isLoading.value || isRefreshing.value)) {
            LoadingHint("正在铺开今天…")
        } else {
            // Without a day, a shown title banner is all there is to display.
            if (day == null && (titleState.value ?: fallbackTitleState.value) != null) {
                return
            }
            // When no day exists and no load is in progress, showLoading chooses a skeleton over
            // the text hint.
            if (day == null && showLoading) {
                Box(modifier = Modifier.padding(horizontal = AppDimens.screenPadding)) {
                    LoadingSkeleton()
                }
            } else if (day == null) {
                LoadingHint("正在铺开今天…")
            } else {
                // Only a concern dated today is shown in place of the day's items.
                val concern = detailState.value?.concern?.takeIf { it.dayKey == todayKey() }
                val card = day.card
                val section = card?.section
                // Header priority is today's concern (which also needs an entry), then the day's
                // card when it has a section, and otherwise none. A concern from an earlier day
                // was dropped above, so it falls through to the card.
                val header: (@Composable () -> Unit)? = if (concern != null && entry != null) {
                    { ActiveConcernCard(viewModel, concern, entry, selectedDayState) }
                } else if (card != null && section != null) {
                    { DayCardHeader(card, section, viewModel, day, items, selectedDayState) }
                } else {
                    null
                }
                val hasConcern = concern != null
                val name = entry?.name
                // Showing a concern empties the list and turns off expansion. Otherwise, with a
                // limit of 3 and 5 items, 3 are shown, and a limit above the size shows all of
                // them.
                val visibleItems = if (concern == null) items.take(limit) else emptyList()
                val expanded = collapsible && concern == null
                // These unkeyed handlers are created once and then kept across recompositions.
                val onOpenSheet = remember { StateAction(sheetVisibleState, 17) }
                val onLaunch = remember(context) { ContextStateAction(context, launchState, 3) }
                val onEntry = remember(entry, day, scope, viewModel) { DayEntryHandler(entry, day, scope, viewModel) }
                val onNavigate = remember(scope, navigator) { ScopedNavigatorHandler(4, scope, navigator) }
                // The footer lambda is not remembered, so it is rebuilt on each recomposition and
                // captures the current concern and entry.
                val footer: @Composable () -> Unit = {
                    ReadingFooter(concern, entry, items, reloadState, retryState, isRefreshing, selectedDayState)
                }
                val onEntryAction = remember(viewModel, entry, onClick) { ViewModelEntryAction(viewModel, entry, onClick, 26) }
                val onSelectDay = remember { StateAction(selectedDayState, 18) }
                val onSelect = remember { StateSelectionHandler(selectedDayState, 0) }
                val onEntryContext = remember(entry, context) { EntryContextAction(19, entry, context) }
                // TopicHeader receives both the trimmed visibleItems and the limit itself,
                // together with the expanded flag worked out above.
                TopicHeader(
                    day, hasConcern, name, maxHeight, navigator, onOpenSheet, onLaunch, onEntry, onNavigate, footer,
                    onEntryAction, palette, visibleItems, listState, limit, expanded, onSelectDay, onSelect,
                    onEntryContext, header,
                )
                // The spacer height comes from the LocalBottomSpacing composition local, so the
                // end of the content stays clear of whatever the surrounding layout places below
                // it.
                Spacer(Modifier.height(LocalBottomSpacing.current))
            }
        }
    }
}
