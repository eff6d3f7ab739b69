/*
 * Builds event handler lambdas that write into the Compose states the caller hands in. The states
 * are captured once, and each later event mutates them in place.
 */
package app.ask

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

object SearchStateUpdater {
    /**
     * Any pending value is cleared first. If a different item is already selected, the new one is
     * parked in confirmState instead of being selected. Picking the same item again, or picking
     * with nothing selected, goes through select.
     */
    fun <T> itemSelectedHandler(
        pendingState: MutableState<T?>,
        selectionState: MutableState<SelectionState>,
        confirmState: MutableState<SelectableItem?>
    ): (SelectableItem) -> Unit = { selected ->
        pendingState.value = null
        if (selectionState.value.selected != null && selectionState.value.selected != selected) {
            // Another item is already selected
            confirmState.value = selected
        } else {
            selectionState.value = selectionState.value.select(selected)
        }
    }

    fun <T> savedQuestionHandler(
        questionState: MutableState<SavedQuestion?>,
        expandedState: MutableState<Boolean>,
        otherState: MutableState<T?>
    ): (SavedQuestion) -> Unit = {
        questionState.value = it
        expandedState.value = false
        otherState.value = null
    }

    fun focusHandler(
        focusedState: MutableState<Boolean>,
        textState: MutableState<TextFieldValue>,
        selectAllState: MutableState<Boolean>
    ): (FocusState) -> Unit = {
        focusedState.value = it.isFocused
        if (it.isFocused) {
            // Select the whole text when the field gains focus
            textState.value = textState.value.copy(selection = TextRange(0, textState.value.text.length))
            // The full-range selection is applied only when focus is gained. Losing focus updates
            // focusedState and leaves the text selection as it is.
            selectAllState.value = true
        }
    }
}
