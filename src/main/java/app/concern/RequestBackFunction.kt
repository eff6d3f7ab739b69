/*
 * Back handler that does nothing while saveSnapshot is true. Otherwise it either clears focus and
 * raises the leave-confirmation flag, or calls onBack directly.
 */
package app.concern

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager

private class RequestBackFunction(
    private val shouldConfirmBack: Boolean,
    private val focusManager: FocusManager,
    private val onBack: () -> Unit,
    private val saveSnapshot: State<Boolean>,
    private val confirmLeaveOpen: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        if (saveSnapshot.value) return
        // shouldConfirmBack is fixed at construction, so a changed value needs a new instance.
        if (shouldConfirmBack) {
            focusManager.clearFocus()
            confirmLeaveOpen.value = true
        } else {
            onBack()
        }
    }
}
