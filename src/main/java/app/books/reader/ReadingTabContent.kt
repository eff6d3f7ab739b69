/*
 * Lays out the main screen as a column: the selected tab's page fills the space above a header row
 * of tabs, whose ask button starts an empty new question. Each tab maps to exactly one page, most
 * navigation callbacks pass straight through, and every tab change goes back out through
 * onSelectTab, so the caller owns which tab is selected.
 */
package app.books.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.account.AccountViewModel
import app.account.BlockGroup
import app.net.ConsultationRoute
import app.theme2.currentInkPalette
import com.welnorio.app.books.BookTopic
import com.welnorio.app.books.BooksScreen
import com.welnorio.app.books.Reading

/**
 * The page of the selected [tab] above the tab bar: today, cast, the books shelf and the account page.
 */
@Composable
fun ReadingTabContent(
    tab: MainTab,
    state: AccountViewModel,
    onOpenReading: (Reading) -> Unit,
    onOpenConsultation: (ConsultationRoute) -> Unit,
    onOpenTopic: (String, BookTopic) -> Unit,
    onOpenArticle: (String) -> Unit,
    onOpenBlockGroup: (BlockGroup) -> Unit,
    onOpenThread: (String, Int?) -> Unit,
    onOpenAsk: (Boolean, String) -> Unit,
    onOpenChart: () -> Unit,
    onSelectTab: (MainTab) -> Unit,
    onOpenShare: (Reading) -> Unit = {},
) {
    Column(Modifier.fillMaxSize().background(currentInkPalette().background)) {
        // weight(1f) gives the page all the height the header does not need, so the header keeps
        // its own size at the bottom.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when (tab) {
                // Today's cast and books actions switch tabs instead of opening screens, and its
                // periodic callback does nothing here.
                MainTab.TODAY -> app.reading.TodayScreen(state, onCast = { onSelectTab(MainTab.CAST) }, onOpenPeriodic = { _, _ -> }, onNewChart = onOpenChart, onOpenBooks = { onSelectTab(MainTab.BOOKS) }, onOpenShare = onOpenShare)
                MainTab.CAST -> app.divination.CastScreen(state, onOpenReading)
                MainTab.BOOKS -> BooksScreen(state, onOpenReading, onOpenThread, onOpenTopic, onOpenChart)
                MainTab.ME -> AccountPage(state)
            }
        }
        // The button beside the tabs starts a fresh question.
        TopCategoryHeader(current = tab, onSelect = onSelectTab, onAsk = { onOpenAsk(true, "") })
    }
}
