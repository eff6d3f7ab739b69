package app.divination

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusState

/**
 * state chooses the mode: 0 takes PIN text, 1 takes a FocusState, and any other value installs a
 * disposal handler.
 */
class CallbackAdapter(private val callback: (Any?) -> Unit, private val state: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        if(state == 0) {
            handlePinCompletion(p1 as String)
        } else if(state == 1) {
            toggleEnabled(p1 as FocusState)
        } else {
            // Cleanup handed back to the callback when the effect leaves the composition
            return (p1 as DisposableEffectScope).onDispose { callback(null) }
        }
        // Modes 0 and 1 return Unit. Only the disposal mode returns the onDispose result.
        return Unit
    }

    private fun toggleEnabled(r: FocusState) {
        val t2 = r.isFocused
        callback(t2)
    }

    private fun handlePinCompletion(s: String) {
        // Accepts at most 4 characters, all digits. An empty string passes, because all is true
        // when there are no characters.
        if (s.length <= 4) {
            val res = s.all { element -> element.isDigit() }
            if(res) {
                callback(s)
            }
        }
    }
}
