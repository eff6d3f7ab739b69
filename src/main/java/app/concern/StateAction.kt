package app.concern

import androidx.compose.runtime.MutableState

/** Opens what [state] shows (sets it true); [kind] 10 is the concerns page from the settings row. */
class StateAction(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
