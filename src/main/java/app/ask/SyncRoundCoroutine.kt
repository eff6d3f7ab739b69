package app.ask

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Ignores the scope it is given and only calls source.hide().
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class SyncRoundCoroutine(private val source: SheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.hide()
    }
}
