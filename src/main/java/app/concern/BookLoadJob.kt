package app.concern

import L.h0_2
import app.account.AccountViewModel
import app.net.ConcernItem

/**
 * 经 withPendingId 运行书籍加载任务；flowC 只交给 withPendingId，不进入加载块。
 */
suspend fun bookLoadJob(
    repository: ConcernItem,
    bookKey: String,
    host: AccountViewModel,
    sourceKey: String,
    flowA: h0_2<*>,
    flowB: h0_2<*>,
    flowC: h0_2<*>,
) {
    withPendingId(flowC, repository) {
        // loadBook runs only inside the block given to withPendingId for this repository.
        host.loadBook(repository, bookKey, sourceKey, flowA, flowB)
    }
}
