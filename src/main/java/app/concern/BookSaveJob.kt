/*
 * Builds a DeleteConcernJob for bookId and hands it to withPendingId, together with flowC and
 * repository, to run.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ConcernItem

/**
 * 经 withPendingId 运行 DeleteConcernJob。
 */
suspend fun bookSaveJob(
    repository: ConcernItem,
    host: AccountViewModel,
    bookId: String,
    flowA: MutableState<*>,
    flowB: MutableState<*>,
    flowC: MutableState<*>,
) {
    // The cast to a mutable list is unchecked, so a flowA of another type only fails later, when
    // the job reads it.
    @Suppress("UNCHECKED_CAST")
    val u0 = DeleteConcernJob(
        host = host,
        overwriting = flowA as MutableState<MutableList<Any?>>,
        summaries = flowB,
        source = null,
        profile = repository,
        removed = null,
        initValue = bookId,
    )
    withPendingId(flowC, repository, u0)
}
