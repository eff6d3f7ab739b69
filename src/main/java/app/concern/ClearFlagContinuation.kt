/*
 * Runs syncStates on source and dashboard, and clears isLoading only after that suspending call
 * returns.
 */
package app.concern

import androidx.compose.runtime.MutableState

internal suspend fun clearFlagContinuation(source: MutableState<*>, dashboard: MutableState<DashboardResponse?>, isLoading: MutableState<Boolean>) {
    syncStates(source, dashboard)
    isLoading.value = false
}
