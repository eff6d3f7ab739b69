/*
 * Validates the create-profile form and starts creation; as a no-argument function object it can
 * be passed directly as a click handler.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.books.ui.CalendarConverterState
import app.net.ProfileSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileCreateSubmit(
    private val state: CalendarConverterState,
    private val scope: CoroutineScope,
    private val submitting: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val error: MutableState<String?>,
    private val onSaved: (ProfileSummary) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Ignores calls while a creation is already running.
        if (submitting.value) return
        val cleanName = name.value.trim()
        // A calendar missing-field hint takes precedence over the empty-name check, and the
        // trimmed name is the one sent on.
        val err = state.getMissingFieldHint() ?: if (cleanName.isEmpty()) "请填写档案名称。" else null
        if (err != null) {
            error.value = err
        } else {
            submitting.value = true
            error.value = null
            scope.launch { createProfileCoroutine(onSaved, state, cleanName, error, submitting) }
        }
    }
}
