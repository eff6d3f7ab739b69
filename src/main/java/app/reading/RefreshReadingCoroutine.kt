/*
 * Suspend action that reloads the dashboard, without forcing it, only when the view model reports
 * it stale.
 */
package app.reading

import app.account.AccountViewModel

class RefreshReadingCoroutine(
    private val readingRepo: AccountViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (readingRepo.isDashboardStale()) {
            readingRepo.loadDashboard(force = false)
        }
    }
}
