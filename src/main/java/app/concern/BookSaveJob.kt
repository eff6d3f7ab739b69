package app.concern

import L.h0_2
import app.account.AccountViewModel
import app.net.ConcernItem

/**
 * 经 withPendingId 运行 DeleteConcernJob。
 */
suspend fun bookSaveJob(
    repository: ConcernItem,
    host: AccountViewModel,
    bookId: String,
    flowA: h0_2<*>,
    flowB: h0_2<*>,
    flowC: h0_2<*>,
) {
    // flowA must hold a MutableList. The cast is unchecked, and source and removed are left null.
    @Suppress("UNCHECKED_CAST")
    val u0 = DeleteConcernJob(
        host = host,
        overwriting = flowA as h0_2<MutableList<Any?>>,
        summaries = flowB,
        source = null,
        profile = repository,
        removed = null,
        initValue = bookId,
    )
    // The job runs only through withPendingId, which is given flowC and this repository.
    withPendingId(flowC, repository, u0)
}
