package app.reading

import androidx.compose.runtime.MutableState
import com.welnorio.app.AppState

suspend fun RefreshCoroutine(
    appState: AppState,
    state: MutableState<Boolean>
) {
    // This wrapper adds nothing beyond ConcernScreens.runFlagSequence.
    ConcernScreens.runFlagSequence(appState, state)
}
