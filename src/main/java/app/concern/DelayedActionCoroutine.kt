/*
 * Unless isBusy is set, waits 350 ms and then requests focus, discarding any exception that the
 * request throws.
 */
package app.concern

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.delayedActionCoroutine(isBusy: Boolean, focusRequester: FocusRequester) {
    if (isBusy) return
    // Short pause before requesting focus
    delay(350L)
    runCatching { focusRequester.requestFocus() }
}
