package app.concern

import androidx.compose.runtime.MutableState

// Runs the request while flagging loading; a null result goes to onEmpty, anything else into resultState.
suspend fun requestLoader(
    block: suspend () -> String?,
    onEmpty: () -> Unit,
    loadingState: MutableState<Boolean>,
    resultState: MutableState<String?>
) {
    loadingState.value = true
    val content = block()
    // Loading is cleared before either outcome, so onEmpty already sees it false.
    loadingState.value = false
    
    if (content == null) {
        onEmpty.invoke()
    } else {
        resultState.value = content
    }
}
