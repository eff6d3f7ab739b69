/*
 * Runs a suspending save of the selected messages and reports the outcome through a callback or
 * shared states.
 */
package app.ask

import androidx.compose.runtime.MutableState

suspend fun <T> saveAnswerCoroutine(
    saveMessages: suspend (ArrayList<T>) -> Boolean,
    selectedMessages: ArrayList<T>,
    onSaved: () -> Unit,
    errorMessage: MutableState<String?>,
    isSaving: MutableState<Boolean>
) {
    // On success only onSaved runs, and isSaving is left as the caller set it. On failure an error
    // text is stored and isSaving is reset.
    if (saveMessages(selectedMessages)) {
        onSaved()
    } else {
        errorMessage.value = "这几条暂时没有收好，请再试一次。"
        isSaving.value = false
    }
}
