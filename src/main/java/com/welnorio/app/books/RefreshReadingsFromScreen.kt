/*
 * Triggers a silent readings refresh on the account view model.
 */
package com.welnorio.app.books

import app.account.AccountViewModel

internal suspend fun refreshReadingsFromScreen(state: AccountViewModel) {
    state.refreshReadings(silent = true)
}
