/*
 * Starts a one-time automatic load from a click. The action checks the shared loaded flag, clears
 * focus, reports the "auto" trigger, sets the flag and launches AutoLoadJob in the given scope.
 * The job receives the same result, loading, error and loaded states, so the job and the UI work
 * on shared values.
 */
package app.divination

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click action that, while nothing has been loaded yet, clears focus, reports
 * an "auto" trigger, marks the state as loaded and starts loading in [scope]. */
private class AutoLoadAction(
    private val isLoaded: Boolean,
    private val maxCount: Int?,
    private val focusManager: FocusManager,
    private val onTrigger: (String) -> Unit,
    private val items: List<String>,
    private val scope: CoroutineScope,
    private val loaded: MutableState<Boolean>,
    private val suggestions: List<String>,
    private val onResult: (String) -> Unit,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val resultState: MutableState<DivinationResponse?>,
) : () -> Unit {
    override fun invoke() {
        // A click after a load has already started does nothing.
        if (loaded.value) return
        if (!isLoaded) {
            // Without a maximum count no load starts, and neither focus nor the flag changes.
            maxCount ?: return
            focusManager.clearFocus()
            onTrigger("auto")
            // The flag is set before the launch, so a quick second click returns at the first
            // check instead of starting a duplicate job.
            loaded.value = true
            scope.launch(
                block = AutoLoadJob(
                    items,
                    suggestions,
                    onResult,
                    context,
                    loadingState,
                    errorState,
                    scope,
                    resultState,
                    loaded,
                ),
            )
        }
    }
}
