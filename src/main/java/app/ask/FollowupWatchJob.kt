package app.ask

import androidx.compose.runtime.MutableState
import app.net.SavedAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

/** 追问监听：在协程中刷新本地追问状态。 */
internal fun followupWatchJob(
    account: SavedAccount,
    localConsultations: MutableState<List<LocalConsultationRecord>>,
    bundleState: MutableState<Map<String, JsonObject>>,
    missingChapters: MutableState<Set<String>>,
    heroMotifs: MutableState<Map<String, String>>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    refreshing: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    syncLocalFollowups(account, localConsultations, bundleState, missingChapters, heroMotifs, loading, error, refreshing)
}
