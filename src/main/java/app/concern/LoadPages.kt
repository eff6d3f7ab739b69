package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Starts LoadPagesCoroutine's three loads as children of this scope (the call
 * RunAndResetCoroutine makes inside coroutineScope, which then waits for them).
 */
internal suspend fun CoroutineScope.loadPagesCoroutine(viewModel: AccountViewModel, state: MutableState<*>): Any? =
    suspendCoroutineUninterceptedOrReturn { completion -> LoadPagesCoroutine(viewModel, state, completion).invoke(this, completion) }
