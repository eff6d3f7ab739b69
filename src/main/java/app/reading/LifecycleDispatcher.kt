/*
 * Reacts to lifecycle events in one of two ways, chosen by kind, casting target and payload to the
 * types that kind requires.
 */
package app.reading

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.account.AccountViewModel
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class LifecycleDispatcher(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            // Kind 0 needs a CoroutineScope and an AccountViewModel; every ON_START launches a
            // fresh RefreshReadingCoroutine.
            0 -> {
                if (event == Lifecycle.Event.ON_START) {
                    (target as CoroutineScope).launch { RefreshReadingCoroutine(payload as AccountViewModel)() }
                }
            }
            else -> {
                // Any other kind needs an OnBackPressedDispatcher and a ComponentActivity, linked
                // once on ON_CREATE.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val dispatcher = target as OnBackPressedDispatcher
                    dispatcher.setOnBackInvokedDispatcher((payload as ComponentActivity).onBackInvokedDispatcher)
                }
            }
        }
    }
}
