/*
 * Setter callback whose index decides how an incoming value is stored into the shared state.
 */
package app.reading

import androidx.compose.runtime.MutableState
import app.concern.NewAction
import app.net.ConcernStarter

class StateSetter(
    private val state: MutableState<Any?>,
    private val index: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                val starter = value as ConcernStarter
                state.value = ConcernEditorState(NewAction(starter))
            }
            else -> {
                val text = value as String
                // Text longer than 120 characters is dropped, and the state keeps its earlier
                // value.
                if (text.length <= 120) {
                    state.value = text
                }
            }
        }
    }
}
