package app.concern

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.account.AccountViewModel
import app.components.TopBar
import app.net.ConcernHorizon
import app.net.ConcernItem
import app.net.ConcernProgress
import app.net.ConcernStarters
import app.net.Dashboard
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.ThemeConstants
import app.theme2.paper
import components.InkDivider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ConcernScreen's list body: the column [concernListContent] builds from the screen's states.
 * The no-profile notice waits until the dashboard is no longer loading, and the loading line gives
 * way while the dashboard reports an error.
 */
@Composable
fun ColumnScope.ConcernScreenContent(
    limit: Int,
    colors: InkPalette,
    profileId: String?,
    concerns: List<ConcernItem>,
    starters: ConcernStarters,
    showHistory: MutableState<Boolean>,
    inputOpen: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    scope: CoroutineScope,
    source: PageDataSource?,
    currentProfileId: State<String?>,
    viewModel: AccountViewModel,
    loading: MutableState<Boolean>,
    closedConcerns: MutableState<List<ConcernItem>>,
    horizons: MutableState<List<ConcernHorizon>>,
    concernMaxLength: MutableState<Int>,
    outcomeMaxLength: MutableState<Int>,
    dashboardLoading: State<Boolean>,
    dashboardError: State<String?>,
    editorDraft: MutableState<ConcernStateHolder?>,
    pendingIds: MutableState<Set<String>>,
    closingConcern: MutableState<ConcernItem?>,
    reopeningConcern: MutableState<ConcernItem?>,
    deletingProgress: MutableState<ConcernProgress?>,
    dashboard: State<Dashboard?>,
) {
    val dashboardIdle = remember(dashboardLoading) { derivedStateOf { !dashboardLoading.value } }
    val dashboardFailed = remember(dashboardError) { derivedStateOf { dashboardError.value != null } }
    concernListContent(
        limit, colors, profileId, concerns, starters, showHistory, inputOpen, errorMessage, scope,
        source, currentProfileId, viewModel, loading, closedConcerns, horizons, concernMaxLength,
        outcomeMaxLength, dashboardIdle, dashboardFailed, editorDraft, pendingIds, closingConcern,
        reopeningConcern, deletingProgress, dashboard,
    )(this)
}

/** "继续关注": renews [concern] (POST /api/concern-renew); it is marked pending meanwhile. */
fun refreshConcern(
    scope: CoroutineScope,
    concern: ConcernItem,
    source: PageDataSource?,
    viewModel: AccountViewModel,
    profileId: String?,
    errorMessage: MutableState<String?>,
    pendingIds: MutableState<Set<String>>,
) {
    scope.launch {
        withPendingConcern(pendingIds, concern) {
            errorMessage.value = viewModel.postConcernMutation("/api/concern-renew", true, profileId, {}) {
                app.account.ConcernMutator(concern, 1)(this, it)
            }
        }
    }
}

/** Adds the progress [note] to [concern] (POST /api/concern-progress); true when it was saved. */
suspend fun submitConcernNote(
    viewModel: AccountViewModel,
    errorMessage: MutableState<String?>,
    pendingIds: MutableState<Set<String>>,
    source: PageDataSource?,
    concern: ConcernItem,
    profileId: String?,
    note: String,
): Boolean = withPendingConcern(pendingIds, concern) {
    val error = viewModel.postConcernMutation("/api/concern-progress", true, profileId, {}) {
        app.account.ConcernOutcomeMutator(concern, note, 1)(this, it)
    }
    errorMessage.value = error
    error == null
}

/** The closed concerns of [profileId] as its last load left them, read only. */
@Composable
fun ConcernHistoryScreen(state: AccountViewModel, profileId: String, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    val closed = state.concernCache[profileId]?.closed.orEmpty()
    Column(Modifier.fillMaxSize().background(ThemeConstants.colorsFor().paper)) {
        TopBar("已收尾", onBack)
        Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = AppDimens.screenHorizontal)) {
            closed.forEach { concern ->
                ConcernResultCard(concern, isPending = true, onReopenConcern = {})
                InkDivider()
            }
        }
    }
}
