/*
 * Loads the given font source by calling its load method inside a coroutine.
 */
package app.font

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.suspendLoad(source: FontSource) {
    source.load()
}
