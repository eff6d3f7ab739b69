package com.welnorio.app.books

import app.account.ReadingViewModel

/**
 * Passes reset = true, unlike refreshReadingsOnStart, which passes false.
 */
private suspend fun refreshReadingsAfterSwitch(state: ReadingViewModel) {
    state.refreshReadings(reset = true)
}
