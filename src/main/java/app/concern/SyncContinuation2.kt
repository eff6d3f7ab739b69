package app.concern

import app.account.ReadingViewModel

/**
 * Only requests a load.
 */
internal suspend fun syncContinuation2(repository: ReadingViewModel) {
    repository.requestDashboardLoad()
}
