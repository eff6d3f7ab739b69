package app.login

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The approve ([kind] 0) or reject ([kind] 1) button of a [ready] web sign-in request: the sheet
 * turns to Submitting with the same request, and LoginDecisionCoroutine sends the answer in [scope].
 * [clock] is the sheet's ticking clock, held for the card that counts down beside the buttons.
 */
class LoginDecisionAction(
    private val ready: Ready,
    private val scope: CoroutineScope,
    private val clock: MutableLongState,
    private val state: MutableState<LoadState>,
    private val onDismiss: () -> Unit,
    private val requestId: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = Submitting(ready.info)
        scope.launch { LoginDecisionCoroutine(kind == 0, onDismiss, requestId, state)(this) }
    }
}
