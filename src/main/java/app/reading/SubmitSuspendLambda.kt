/*
 * Awaits a submission and clears the loading flag. A returned message is shown as is; on null the
 * message is cleared, a tick haptic plays and onDone runs.
 */
package app.reading

import android.content.Context
import androidx.compose.runtime.MutableState
import app.feedback.HapticEvent
import app.feedback.playHaptic
import kotlinx.coroutines.CoroutineScope

class SubmitSuspendLambda(
    private val source: suspend () -> String?,
    private val context: Context,
    private val onDone: () -> Unit,
    private val loading: MutableState<Boolean>,
    private val message: MutableState<String?>
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val result = source()
        // Loading is cleared before the branch, so it resets whether or not a message came back.
        loading.value = false
        // A non-null result is an error message to show.
        if (result != null) {
            message.value = result
            return
        }
        message.value = null
        playHaptic(context, HapticEvent.TICK)
        onDone()
    }
}
