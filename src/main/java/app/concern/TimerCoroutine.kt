package app.concern

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

// Refreshes the remaining cooldown once a second until it reaches zero.
internal suspend fun timerCoroutine(model: AccountViewModel, tick: MutableIntState) {
    do {
        val remaining = model.remainingCooldownSeconds(System.currentTimeMillis())
        tick.intValue = remaining
        // Skipping the delay at zero lets the loop end without an extra one-second wait.
        if (tick.intValue > 0) {
            delay(1000L)
        }
    } while(tick.intValue > 0)
}
