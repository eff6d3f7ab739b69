package com.welnorio.app.books

import app.account.ReadingViewModel

/**
 * Passes reset = false, whereas refreshReadingsAfterSwitch passes reset = true.
 */
private suspend fun refreshReadingsOnStart(state: ReadingViewModel) {
    state.refreshReadings(reset = false)
}
