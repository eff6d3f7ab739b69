/*
 * Hands updateStatus the item, its key, 650 and a block that fetches its watch-list state from
 * ReadingApi.
 */
package app.reading

import app.net.WatchListItem

suspend fun DelayedPromptLoader(
    reviewState: ConcernReviewState,
    item: WatchListItem,
    itemKey: String
) {
    reviewState.updateStatus(item, itemKey, 650L) {
        ReadingApi.fetchWatchListState(item, itemKey)
    }
}
