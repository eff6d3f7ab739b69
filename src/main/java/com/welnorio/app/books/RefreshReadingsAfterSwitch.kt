/*
 * Unlike the start-up variant, this asks for a reset when refreshing readings.
 */
package com.welnorio.app.books

import app.account.AccountViewModel

private suspend fun refreshReadingsAfterSwitch(state: AccountViewModel) {
    state.refreshReadings(reset = true)
}
