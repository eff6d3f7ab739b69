package com.welnorio.app.books

import app.account.ReadingViewModel

/**
 * Silent refresh, the same call the rename and delete paths make.
 */
internal suspend fun refreshReadingsFromScreen(state: ReadingViewModel) {
    state.refreshReadings(silent = true)
}
