/*
 * Coroutine body that ignores its scope and calls refresh on the held entry.
 */
package app.ask

import kotlinx.coroutines.CoroutineScope

internal class RefreshRoundCoroutine(private val store: BookmarkEntry) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.refresh()
    }
}
