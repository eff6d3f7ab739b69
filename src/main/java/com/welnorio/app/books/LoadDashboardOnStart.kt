package com.welnorio.app.books

import app.account.ReadingViewModel

/**
 * Start-up dashboard load passes reset = false to loadDashboard.
 */
private suspend fun loadDashboardOnStart(state: ReadingViewModel) {
    state.loadDashboard(reset = false)
}
