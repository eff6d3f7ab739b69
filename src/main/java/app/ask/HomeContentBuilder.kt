/*
 * Adds the home screen's rows to a LazyListScope in a fixed order: a top block, then the daily
 * card or a placeholder section, then two rows per chat message, an optional thread menu, an
 * optional reply row and a closing prompt. Every input arrives through the constructor. The
 * MutableState values are read at the moment invoke builds the list, and they decide which
 * branches add rows.
 */
package app.ask

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.AskThread
import app.theme2.InkPalette
import com.welnorio.app.books.Reading
import kotlinx.coroutines.CoroutineScope

class HomeContentBuilder(
    val dailyAction: (@Composable () -> Unit)?,
    val showDaily: Boolean,
    val loading: Boolean,
    val hasRecommend: Boolean,
    val showHeader: Boolean,
    val items: MutableState<List<ChatMessage>>,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>,
    val dataSource: AskThread,
    val book: Reading,
    val onItemClick: (Any?) -> Unit,
    val categories: List<Any?>,
    val tabState: AccountViewModel,
    val userState: MutableState<Any?>,
    val bannerState: MutableState<Any?>,
    val pageState: MutableState<Any?>,
    val context: Context,
    val dailyState: MutableState<Any?>,
    val pager: DaySelection,
    val sharer: InkPalette,
    val tags: List<Any?>,
    val plans: List<Any?>,
    val dateState: MutableState<Any?>,
    val textStyle: c0.f_2,
    val currentBook: Reading,
    val scroller: x0.L0_2,
    val onSearch: (Any?) -> Unit,
    val stateA: MutableState<Any?>,
    val showMore: Boolean,
    val showCover: Boolean,
    val hintState: MutableState<Any?>,
    val extraState: MutableState<Any?>,
    val flowState: CoroutineScope,
    val expanded: Boolean,
    val stateM: MutableState<Any?>,
    val stateN: MutableState<Any?>,
    val stateO: MutableState<Any?>,
    val stateP: MutableState<String?>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item { HomeTopContent() }
        val daily = dailyAction
        // The daily card needs a non-null action, showDaily set and loading false, and its fixed
        // key lets the list keep that row's identity.
        if (daily != null && showDaily && !loading) {
            scope.item(key = "home-daily") { daily() }
        }
        // Placeholder sections shown only while the daily card is not displayed
        if (daily == null || !showDaily || loading) {
            // The branches narrow in order. With no messages and no error, the first branch takes
            // the idle case, so the later two run only while loadingState is true. For example,
            // empty items with loading true, error false and hasRecommend false reach the third
            // branch, and an error shows none of them.
            if (items.value.isEmpty() && !loadingState.value && !errorState.value) {
                scope.item { EmptyState(showDaily) }
            } else if (items.value.isEmpty() && !errorState.value && hasRecommend) {
                scope.item {
                    RecommendSection(
                        ask = dataSource,
                        book = book,
                        onPost = onItemClick,
                        categories = categories,
                        showDaily = showDaily,
                        tab = tabState,
                        user = userState,
                        bookProducts = bannerState,
                        readerProducts = pageState,
                        context = context,
                        talkOptions = dailyState,
                    )
                }
            } else if (items.value.isEmpty() && !errorState.value) {
                // showDaily selects the day selection rows; otherwise the plan picker is shown.
                if (showDaily) {
                    scope.item { DaySelectionContent(pager, sharer, tags, userState) }
                } else {
                    scope.item { PickerContent(plans, userState, dateState) }
                }
            }
        }
        // Each message adds a quote row and a round row, and neither row has a key.
        items.value.forEach { item ->
            scope.item { AskQuoteItem(item = item, book = currentBook, ask = dataSource, textStyle = textStyle, scroller = scroller, onSearch = onSearch, stateA = stateA, pager = sharer) }
            scope.item { RoundItemContent(item = item, ask = dataSource, showMore = showMore, user = userState, showCover = showCover, hintState = hintState, items = items, extraState = extraState, flowState = flowState) }
        }
        if (showHeader) {
            scope.item { ThreadMenuContent(expanded, flowState, stateM, dataSource, stateN, extraState, stateO, stateP) }
        }
        // The reply text is read once per build, and a null value skips the reply row.
        val replyText = stateP.value
        if (replyText != null) {
            scope.item { ReplyLazyItem(replyText, sharer) }
        }
        // The prompt row is always added last, after any message rows.
        scope.item { PromptContent() }
    }
}
