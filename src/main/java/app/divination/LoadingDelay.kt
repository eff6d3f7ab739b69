/*
 * Keeps the loading flag on for at least a minimum time per mode, counted from the start time in
 * clock, and then clears it. When enabled is false it does nothing. When valueState already holds
 * a value, it clears the flag without waiting.
 */
package app.divination

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class LoadingDelay(
  private val enabled: Boolean,
  private val mode: String,
  private val loading: MutableState<Boolean>,
  private val valueState: MutableState<String?>,
  private val clock: MutableLongState
) {
  suspend fun run() {
    if (loading.value && enabled) {
      if (valueState.value == null) {
        val r0 = when (mode) {
          "gua" -> 3800L
          "qimen" -> 3200L
          "liuyao" -> 2800L
          "synastry" -> 3600L
          else -> 1350L
        }
        val v0 = System.currentTimeMillis() - clock.longValue
        // For example, in "qimen" mode with 1000 ms elapsed it waits 3200 - 1000 = 2200 ms. It
        // skips the wait when the time has already passed.
        val x: Long = r0 - v0
        if (x > 0L) {
          delay(x)
        }
      }
      loading.value = false
    }
  }
}
