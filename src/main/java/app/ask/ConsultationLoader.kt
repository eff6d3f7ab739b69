/*
 * Fills the panel target from a resolved reading route when unset, loads readings and chat threads
 * only when their lists are empty, then clears the loading flag and loads the dashboard if no
 * daily prompt is present.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun loadConsultation(
    viewModel: AccountViewModel,
    scope: CoroutineScope,
    loading: MutableState<Boolean>
) {
    val panel = viewModel.panelTarget
    if (panel.value == null) viewModel.resolveReadingRoute(null)?.let { panel.compareAndSet(null, it) }
    if (panel.value != null) loading.value = false
    // delayedFlagReset runs only while the two loads below are in progress.
    val watchdog = scope.launch { delayedFlagReset(loading) }
    if (viewModel.readingList.value.isEmpty()) viewModel.loadReadings(false)
    if (viewModel.threadList.value.isEmpty()) viewModel.loadChatThreads()
    watchdog.cancel()
    // compareAndSet keeps any target set during the loads.
    if (viewModel.panelTarget.value == null) viewModel.resolveReadingRoute(null)?.let { viewModel.panelTarget.compareAndSet(null, it) }
    loading.value = false
    if (viewModel.dashboardState.value?.dailyPrompt == null) viewModel.loadDashboard(false)
}
