package app.reading

import com.welnorio.app.AppState

suspend fun LoaderToggle(appState: AppState) {
    // This is only loadDashboard called with its flag set to true.
    appState.loadDashboard(true)
}
