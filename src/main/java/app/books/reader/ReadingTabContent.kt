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
 * The page of the selected [tab] above the tab bar: the books shelf for BOOKS. The other areas'
 * pages (today, cast, me) are not in the build yet, so each shows its titled placeholder.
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
) {
    Column(Modifier.fillMaxSize().background(currentInkPalette().background)) {
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when (tab) {
                MainTab.TODAY -> ShellPlaceholder(tab.label)
                MainTab.CAST -> ShellPlaceholder(tab.label)
                MainTab.BOOKS -> BooksScreen(state, onOpenReading, onOpenThread)
                MainTab.ME -> ShellPlaceholder(tab.label)
            }
        }
        // The button beside the tabs starts a fresh question.
        TopCategoryHeader(current = tab, onSelect = onSelectTab, onAsk = { onOpenAsk(true, "") })
    }
}
