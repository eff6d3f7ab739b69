package app.ask

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The check after a return from the top-up page, launched by ResumeObserver: the user is reloaded
 * ([AccountViewModel.refreshRecharge]); once the credits cover [order] it is dropped from
 * [pending] and [arrived] is set, otherwise it stays for another try. [completion] is the
 * continuation slot of the coroutine glue's constructor; a launch supplies its own.
 */
internal class LifeEntry(
    private val viewModel: AccountViewModel,
    private val order: FollowupCreditsBlock,
    private val pending: MutableState<FollowupCreditsBlock?>,
    private val arrived: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.refreshRecharge(order)) {
            pending.value = null
            arrived.value = true
        }
    }
}
