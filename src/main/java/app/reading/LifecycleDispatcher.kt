package app.reading

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.account.AccountViewModel
import b.C_2
import b.g_2
import b.m_2
import kotlinx.coroutines.launch
import x3.d_2

/**
 * Kind 0 refreshes on every ON_START. Any other kind acts on ON_CREATE. Target and payload must
 * match the kind, or the casts throw ClassCastException.
 */
class LifecycleDispatcher(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_START) {
                    (target as d_2).launch(block = RefreshReadingCoroutine(payload as AccountViewModel))
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    val dispatcher = target as C_2
                    dispatcher.e = g_2.a.a(payload as m_2)
                    dispatcher.d(dispatcher.g)
                }
            }
        }
    }
}
