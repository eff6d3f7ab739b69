/*
 * Asks the repository to refresh and suspends until requestRefresh returns.
 */
package app.concern

import app.account.AccountViewModel

internal suspend fun syncContinuation2(repository: AccountViewModel) {
    repository.requestRefresh()
}
