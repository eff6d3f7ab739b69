package app.ask

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Clears the flag again after three seconds.
internal suspend fun delayedFlagReset(flag: MutableState<Boolean>) {
    // If the calling coroutine is cancelled during this wait, the flag stays set.
    delay(3000)
    flag.value = false
}
