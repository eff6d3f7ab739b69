/*
 * Builds the callbacks for the picker and for thread removal used with the account view model.
 * Both pick callbacks hide the picker and set panelTarget. A reading pick first records the
 * reading's id and then sets the target to resolveReadingRoute for that reading. The removal
 * callback acts only when the removed id matches the current selection.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import com.welnorio.app.books.Reading

internal fun threadPickedHandler(
    vm: AccountViewModel,
    showPicker: MutableState<Boolean>,
): (ThreadSelection) -> Unit = { picked ->
    showPicker.value = false
    vm.panelTarget.value = picked
}

internal fun readingPickedHandler(
    vm: AccountViewModel,
    showPicker: MutableState<Boolean>,
): (Reading) -> Unit = { picked ->
    showPicker.value = false
    vm.selectReadingId(picked.id)
    vm.panelTarget.value = vm.resolveReadingRoute(picked)
}

// Falls back to the default selection when the selected thread is the one removed.
internal fun threadRemovedHandler(
    vm: AccountViewModel,
    selection: MutableState<ThreadSelection?>,
): (String) -> Unit = {
    if (selection.value?.thread?.id == it) {
        selection.value = vm.resolveReadingRoute(null)
    }
}
