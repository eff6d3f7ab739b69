package app.ask

import H.U2_2
import kotlinx.coroutines.CoroutineScope

/**
 * Ignores the scope it is given and only calls source.b().
 */
internal class SyncRoundCoroutine(private val source: U2_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.b()
    }
}
