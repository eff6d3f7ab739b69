package com.welnorio.app.books

import app.account.AccountViewModel

/**
 * Start-up dashboard load passes force = false to loadDashboard.
 */
private suspend fun loadDashboardOnStart(state: AccountViewModel) {
    state.loadDashboard(force = false)
}
