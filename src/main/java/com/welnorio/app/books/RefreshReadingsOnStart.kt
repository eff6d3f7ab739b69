/*
 * Start-up counterpart of the after-switch refresh, differing only in reset.
 */
package com.welnorio.app.books

import app.account.AccountViewModel

private suspend fun refreshReadingsOnStart(state: AccountViewModel) {
    state.refreshReadings(reset = false)
}
