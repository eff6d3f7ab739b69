package app.concern

import app.account.AccountViewModel

/**
 * A forced (silent) load: the dashboard is fetched even when one is already loaded.
 */
internal suspend fun setLoadingContinuation(repository: AccountViewModel) {
    repository.loadDashboard(true)
}
