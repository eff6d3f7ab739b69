/*
 * Runs host.loadBook for bookKey and sourceKey inside withPendingId with repository, and passes
 * flowA and flowB straight to the load.
 */
package app.concern

import androidx.compose.runtime.MutableState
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
    flowA: MutableState<*>,
    flowB: MutableState<*>,
    flowC: MutableState<*>,
) {
    withPendingId(flowC, repository) {
        host.loadBook(repository, bookKey, sourceKey, flowA, flowB)
    }
}
