package app.ask

import androidx.compose.runtime.MutableState
import com.welnorio.app.books.Reading
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the reading's threads into [threads] once, when [enabled] and not yet [loaded].
 */
class ThreadsLoadCoroutine(
    val enabled: Boolean,
    val reading: Reading,
    val loaded: MutableState<Any?>,
    val threads: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loaded must hold a Boolean. It is set only after a successful load, so a thrown load
        // leaves it false and allows a retry.
        if (enabled && !(loaded.value as Boolean)) {
            threads.value = AskThreadRepository.loadThreads(reading.id)
            loaded.value = true
        }
    }
}
