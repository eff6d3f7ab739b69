/*
 * Suspends for delayMillis, then sets visibleState to true; a null delay throws
 * NullPointerException before any wait.
 */
package app.theme2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** 延时 delayMillis 后将状态设为 true */
suspend fun delayedStateSetter(delayMillis: Long?, visibleState: MutableState<Boolean>) {
    delay(delayMillis!!)
    visibleState.value = true
}
