/*
 * Hands a loaded list, nine shared state holders and the repository's token to
 * FollowupRepository.saveDailyAttention, and returns whatever that call returns.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.net.AskThread

/**
 * The argument order differs from the parameter order: the token and result are passed last, after
 * the states.
 */
suspend fun loadInflightList(
    result: List<Any?>,
    repository: DailyAttentionDraft,
    loadingState: MutableState<Any?>,
    ownerState: AskThread,
    pagingState: MutableState<Any?>,
    errorState: MutableState<Any?>,
    retryState: MutableState<Any?>,
    cacheState: MutableState<Any?>,
    sortState: MutableState<Any?>,
    filterState: MutableState<Any?>,
    selectionState: MutableState<Any?>,
): Any? = FollowupRepository.saveDailyAttention(
    loadingState,
    ownerState,
    pagingState,
    errorState,
    retryState,
    cacheState,
    sortState,
    filterState,
    selectionState,
    repository.token,
    result,
)
