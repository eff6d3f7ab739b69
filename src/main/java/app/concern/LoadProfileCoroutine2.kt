/*
 * Wraps loadConcerns as an expression body, passing null as its first argument followed by every
 * parameter in the same order.
 */
package app.concern

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.net.ConcernHorizon
import app.net.ConcernItem
import app.account.AccountViewModel

/**
 * Keep the argument order aligned with loadConcerns, because neighbouring parameters share types
 * such as MutableState<Int>, and a swap would still compile.
 */
internal suspend fun loadProfileCoroutine2(userName: String?, formState: MutableState<Boolean>, repository: AccountViewModel, goalState: State<String?>, noteState: MutableState<List<ConcernItem>>, profileMapState: MutableState<List<ConcernHorizon>>, loadingState: MutableState<Int>, notesLoadingState: MutableState<Int>, enabledState: MutableState<String?>): Unit = loadConcerns(null, userName, formState, repository, goalState, noteState, profileMapState, loadingState, notesLoadingState, enabledState)
