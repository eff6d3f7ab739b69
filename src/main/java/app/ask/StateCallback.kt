package app.ask

import androidx.compose.runtime.MutableState

/** Writes each edit of a text field into [state]; [kind] tells the fields apart. */
class StateCallback(private val state: MutableState<String>, private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
