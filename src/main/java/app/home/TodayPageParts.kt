/*
 * Holds two pieces of the today page: a tap handler that clears the page's notice and reloads the
 * dashboard, and a footer that shows a progress bar while a refresh runs.
 */
package app.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.account.AccountViewModel
import app.net.ProfileSummary
import app.reading.DayConcern
import app.theme2.Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Tapping the page's notice: it goes, and the dashboard is loaded again. */
class TitleBannerAction(
    private val scope: CoroutineScope,
    private val titleState: MutableState<String?>,
    private val viewModel: AccountViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // The notice is cleared before the reload is launched, so it disappears at once rather
        // than after the network call; the reload runs in the page's scope with true.
        titleState.value = null
        scope.launch { viewModel.loadDashboard(true) }
    }
}

/** The foot of the day's body: a bar while the page refreshes. */
@Composable
fun ReadingFooter(
    concern: DayConcern?,
    entry: ProfileSummary?,
    items: List<Any>,
    reloadState: MutableState<Any?>,
    retryState: MutableState<Any?>,
    isRefreshing: MutableState<Boolean>,
    selectedDayState: MutableState<Any?>,
) {
    if (isRefreshing.value) {
        // The bar is indeterminate and inset by the screen's horizontal margin, so it lines up
        // with the page content.
        LinearProgressIndicator(Modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontal))
    }
}
