package app.concern

import app.account.AccountViewModel

/**
 * A silent load, as opposed to the silent = false load used elsewhere.
 */
internal suspend fun setLoadingContinuation(repository: AccountViewModel) {
    repository.loadDashboard(silent = true)
}
