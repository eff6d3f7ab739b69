/*
 * Refreshes a shared millisecond clock state once a second until the calling coroutine is
 * cancelled.
 */
package app.login

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

/** 每秒把当前时间写入时钟状态。 */
class ClockTicker(private val clock: MutableLongState) {
    suspend fun run() {
        while (true) {
            clock.longValue = System.currentTimeMillis()
            delay(1000L)
        }
    }
}
