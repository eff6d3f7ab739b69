package app.ask

import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException
import app.net.Api
import app.net.WatchListItem
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

suspend fun updateWatchListState(
    item: WatchListItem,
    watchState: String,
    pageId: String,
    userId: Long?,
    stateHolder: MutableState<Any?>,
) {
    // Any Throwable from the post other than cancellation falls back to updating the book status by item id. A successful
    // post changes nothing locally.
    try {
        Api.postJson(
            "/api/watch-list-state",
            buildJsonObject {
                put("id", item.id)
                put("state", watchState)
            },
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        BookAttentionActions.updateBookStatus(stateHolder, item.id, pageId, userId)
    }
}
