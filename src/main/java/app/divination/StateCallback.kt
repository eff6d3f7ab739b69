/*
 * Wraps a callback so each input also updates a shared MutableState; kind 0 expects a
 * TextFieldValue, any other kind a ProfileSummary, and any other type throws ClassCastException.
 */
package app.divination

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.net.ProfileSummary

fun StateCallback(
    callback: (Any) -> Unit,
    kind: Int,
    state: MutableState<Any>,
): (Any) -> Unit =
    when (kind) {
        0 -> { it: Any ->
            val textFieldValue = it as TextFieldValue
            state.value = textFieldValue
            callback(textFieldValue.text)
        }

        else -> { it: Any ->
            val value = it as ProfileSummary
            state.value = false
            callback(value)
        }
    }
