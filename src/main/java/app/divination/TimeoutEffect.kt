package app.divination

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Waits four seconds, then flags a timeout unless [dismissed] is already set. */
internal suspend fun TimeoutEffect(
    dismissed: MutableState<Boolean>,
    timedOut: MutableState<Boolean>,
) {
    delay(4000L)
    // A dismissal inside the four seconds suppresses the timeout, and timedOut is never cleared
    // here.
    if (!dismissed.value) timedOut.value = true
}
