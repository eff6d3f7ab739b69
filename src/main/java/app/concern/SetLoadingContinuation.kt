package app.concern

import app.account.ReadingViewModel

/**
 * A silent load, as opposed to the silent = false load used elsewhere.
 */
internal suspend fun setLoadingContinuation(repository: ReadingViewModel) {
    repository.loadDashboard(silent = true)
}
