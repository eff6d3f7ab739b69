/*
 * Builds, but does not itself draw, the composable body of the concern list screen as a
 * ColumnScope lambda. All inputs arrive as plain values or Compose state holders. User actions
 * either write straight into a MutableState (such as listState, detailState, sortState or
 * countState) or launch suspend work in the actions scope. The body renders an intro line, an add
 * button and an optional error banner. It then picks exactly one of three branches: a no-profile
 * message, a loading overlay, or the active list followed by the resolved section.
 */
package app.concern

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.account.AccountViewModel
import app.components.ErrorBanner
import app.components.LoadingOverlay
import app.concern.ConcernResultCard as ResolvedConcernCard
import app.concern.TextActionButton as AddConcernButton
import app.net.ConcernHorizon
import app.net.ConcernItem
import app.net.ConcernProgress
import app.net.ConcernLabels
import app.net.ConcernStarters
import app.net.Dashboard
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.palette
import app.theme2.spaceLarge
import app.theme2.spaceSmall
import app.theme2.spaceXLarge
import app.theme2.spaceXxLarge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.widgets.CaptionText
import components.InkDivider as SectionDivider

/**
 * concerns and selectedId are captured once, when this function is called. Every .value read
 * happens when the returned lambda runs inside composition, so Compose tracks those reads and
 * recomposes on their changes. A caller that passes a new list must call this function again.
 */
fun concernListContent(
    maxConcerns: Int,
    themeTokens: InkPalette,
    selectedId: String?,
    concerns: List<ConcernItem>,
    emptyHint: ConcernStarters,
    titleState: MutableState<Boolean>,
    archivedState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    actions: CoroutineScope,
    pageDataSource: PageDataSource?,
    selectedState: State<String?>,
    api: AccountViewModel,
    loadingState: MutableState<Boolean>,
    resolvedState: MutableState<List<ConcernItem>>,
    expandedState: MutableState<List<ConcernHorizon>>,
    hiddenState: MutableState<Int>,
    pinnedState: MutableState<Int>,
    emptyState: State<Boolean>,
    showingState: State<Boolean>,
    listState: MutableState<ConcernStateHolder?>,
    followedState: MutableState<Set<String>>,
    detailState: MutableState<ConcernItem?>,
    sortState: MutableState<ConcernItem?>,
    countState: MutableState<ConcernProgress?>,
    fileState: State<Dashboard?>,
): @Composable ColumnScope.() -> Unit = {
    Text(
        text = "记正在推进或挂心的具体事情，日签会从中选一件来写。记一件事 → 补进展 → 收尾留结果。最多${ConcernLabels.toChineseNumber(maxConcerns)}件，仅自己可见。",
        style = TextStyles.bodyMedium.toTextStyle(themeTokens.stone),
    )
    IconButton(
        onClick = { titleState.value = true },
        enabled = selectedId != null && !archivedState.value,
    ) {
        // The button only sets titleState to true. It is enabled only while a profile id is
        // selected and archivedState is false.
        Text(text = "+")
    }
    errorState.value?.let { error ->
        Spacer(modifier = Modifier.height(AppDimens.spaceLarge))
        // Dismissing the banner does not clear errorState in this code. It launches loadConcerns
        // in the actions scope and passes errorState along with the other list states.
        ErrorBanner(
            message = error,
            onDismiss = {
                actions.launch { loadConcerns(
                    pageDataSource, selectedId, loadingState, api, selectedState,
                    resolvedState, expandedState, hiddenState, pinnedState, errorState,
                ) }
            },
        )
    }
    when {
        // Branch order decides which screen wins. With no selected id and emptyState true, this
        // message shows even while loading. The overlay appears only when nothing is listed yet
        // and showingState is false, so a reload that already has items keeps the list on screen.
        selectedId == null && emptyState.value -> Text(
            text = "请先建立档案，再添加关注的事情。",
            modifier = Modifier.padding(top = AppDimens.spaceXLarge),
            style = TextStyles.bodyMedium.toTextStyle(themeTokens.stone),
        )
        loadingState.value && concerns.isEmpty() && !showingState.value -> LoadingOverlay("正在读取…")
        else -> {
            // For example, 3 active concerns with maxConcerns 5 reads 3/5.
            CaptionText(
                text = "关注中 · ${concerns.size}/$maxConcerns",
                modifier = Modifier.padding(top = AppDimens.spaceXLarge, bottom = AppDimens.spaceSmall),
            )
            if (concerns.isEmpty()) {
                // A chosen starter is wrapped as NewAction(starter), and the plain add path uses
                // NewAction(null). Both paths write listState.
                ProgressEmptyState(
                    emptyHint,
                    { starter -> listState.value = NewAction(starter) },
                    { listState.value = NewAction(null) },
                )
            } else {
                // key(concern.id) ties each row's remembered state, such as showNodes, to the
                // concern id rather than to its position. A delete or reorder therefore does not
                // carry a toggle over to another row.
                concerns.forEach { concern ->
                    key(concern.id) {
                        // A row counts as expanded only when its id is in the followedState set.
                        val expanded = concern.id in followedState.value
                        ConcernDetailContent(
                            concern,
                            expanded,
                            ValueUpdateAction(concern, listState, 2)::invoke,
                            { refreshConcern(actions, concern, pageDataSource, api, selectedId, errorState, followedState) },
                            ValueUpdateAction(concern, detailState, 0)::invoke,
                            { actions.launch { deleteConcernJob(api, errorState, resolvedState, concern, selectedId) } },
                            { note -> submitConcernNote(api, errorState, followedState, pageDataSource, concern, selectedId, note) },
                            { value -> countState.value = value },
                            { value -> archivedState.value = value },
                        )
                        // Recent daily nodes are only shown on the signed-in user's own list.
                        if (selectedId == api.currentProfile()?.id) {
                            // The dashboard's daily items are matched by id. With no dashboard, no
                            // dailyMatters or no matching item, the row adds nothing.
                            val row = fileState.value?.dailyMatters?.items?.firstOrNull { it.id == concern.id }
                            if (row != null) {
                                // Because this is remembered under the row key, the node list
                                // starts hidden and keeps its open state across recompositions of
                                // that row.
                                val showNodes = remember { mutableStateOf(false) }
                                if (row.rhythm.isNotEmpty()) {
                                    IconButton(onClick = { showNodes.value = !showNodes.value }) {
                                        // The label counts every rhythm node, including the ones
                                        // the expanded list filters out.
                                        Text(text = "${row.rhythm.size}")
                                    }
                                    if (showNodes.value) {
                                        // Nodes whose dayKey equals the dashboard's current dayKey
                                        // are dropped, and then at most the first three remain.
                                        // For example, 5 nodes with one for the current day list
                                        // the first three of the other four, so the button can
                                        // show a larger number than the lines below it.
                                        row.rhythm
                                            .filter { node -> node.dayKey != fileState.value?.dailyMatters?.dayKey }
                                            .take(3)
                                            .forEach { node ->
                                                Text(
                                                    text = "${node.label} · ${node.reason}",
                                                    style = TextStyles.bodySmall.toTextStyle(ThemeConstants.palette().stone),
                                                )
                                            }
                                    }
                                }
                            }
                        }
                        SectionDivider()
                    }
                }
                // canAdd turns false once size reaches the limit. At 5 of 5, the add button is
                // disabled and the limit hint appears.
                val canAdd = concerns.size < maxConcerns
                Column(
                    modifier = Modifier.padding(top = AppDimens.spaceLarge),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.spaceSmall),
                ) {
                    AddConcernButton("新增一件", canAdd, { listState.value = NewAction(null) })
                    if (!canAdd) {
                        Text(
                            text = "同时最多关注${ConcernLabels.toChineseNumber(maxConcerns)}件。收尾一件后，可以再新增。",
                            style = TextStyles.caption.toTextStyle(themeTokens.muted),
                        )
                    }
                }
            }
            // The resolved section sits outside the empty/non-empty check. It still shows when no
            // active concerns remain.
            if (resolvedState.value.isNotEmpty()) {
                CaptionText(
                    text = "已收尾",
                    modifier = Modifier.padding(top = AppDimens.spaceXxLarge, bottom = AppDimens.spaceSmall),
                )
                resolvedState.value.forEach { concern ->
                    key(concern.id) {
                        val expanded = concern.id in followedState.value
                        // Tapping a resolved card only stores that concern in sortState.
                        ResolvedConcernCard(concern, expanded, { sortState.value = concern })
                        SectionDivider()
                    }
                }
            }
        }
    }
}
