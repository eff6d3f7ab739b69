/*
 * Each call does at most one tick: when the count is above zero it waits a second, then subtracts
 * one.
 */
package app.login

import kotlinx.coroutines.delay

/** 计数大于 0 时等待一秒后减一。 */
class CooldownTimer(private val state: StateHolder) {
    suspend fun run() {
        if (state.state.intValue > 0) {
            delay(1000L)
            state.state.intValue -= 1
        }
    }
}
