/*
 * Supplies the setup body of a Compose disposable effect in one of two modes. Mode 0 builds a
 * ResumeObserver from the shared search, loading, repository and flag state, adds it to the
 * lifecycle and removes it when the effect is disposed. Any other mode passes the same arguments
 * plus the effect scope to createLifecycleEffect and returns its result.
 */
package app.ask

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import app.account.AccountViewModel
import com.welnorio.app.books.createLifecycleEffect
import kotlinx.coroutines.CoroutineScope

class ObserverEffect(
    private val lifecycle: Lifecycle,
    private val scope: CoroutineScope,
    private val searchText: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val repository: AccountViewModel,
    private val flag: MutableState<Boolean>,
    private val mode: Int,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult = when (mode) {
        0 -> {
            val observer = ResumeObserver(scope, searchText, loading, repository, flag)
            lifecycle.addObserver(observer)
            object : DisposableEffectResult {
                override fun dispose() {
                    lifecycle.removeObserver(observer)
                }
            }
        }
        else -> createLifecycleEffect(lifecycle, scope, searchText, loading, repository, flag, effectScope)
    }
}
