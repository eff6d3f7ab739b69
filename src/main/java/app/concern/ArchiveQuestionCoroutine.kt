/*
 * Asks the account model to open a reading for the query with a fixed comparison prompt, then
 * clears loading and sets an error message if opening returned false.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel

internal suspend fun archiveQuestionCoroutine(archiveState: AccountViewModel, query: String, loadingState: MutableState<Boolean>, errorState: MutableState<String?>) {
    val reading = archiveState.openReading(
        query,
        "请对照我的大运流年，回看我记下的这些人生大事：哪些对得上盘面，哪些对不上？"
    )
    loadingState.value = false
    if (!reading) {
        errorState.value = "这份档案还没有生成命书。先生成一册，再回来对照。"
    }
}
