package app.concern

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Clears the pending state, then runs the submission for the chosen outcome in the given scope.
internal fun <T> outcomeCallback(
    scope: CoroutineScope,
    pendingState: MutableState<T?>,
    submit: suspend CoroutineScope.(String) -> Unit
): (String) -> Unit = { outcome ->
    pendingState.value = null
    scope.launch { submit(outcome) }
}

// Clears the pending state, then runs the submission for the entered title in the given scope.
internal fun <T> titleCallback(
    scope: CoroutineScope,
    pendingState: MutableState<T?>,
    submit: suspend CoroutineScope.(String) -> Unit
): (String) -> Unit = { title ->
    pendingState.value = null
    scope.launch { submit(title) }
}
