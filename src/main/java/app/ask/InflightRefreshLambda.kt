/*
 * Suspending pass-through that hands an owner thread and seven shared state holders, in the same
 * order, to FollowupRepository.loadDailyDay and adds no logic of its own.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.net.AskThread

suspend fun refreshInflight(
    owner: AskThread,
    questionState: MutableState<Any?>,
    startedState: MutableState<Any?>,
    requestState: MutableState<Any?>,
    jobState: MutableState<Any?>,
    roundState: MutableState<Any?>,
    draftState: MutableState<Any?>,
    sourceState: MutableState<Any?>,
) {
    FollowupRepository.loadDailyDay(
        owner,
        questionState,
        startedState,
        requestState,
        jobState,
        roundState,
        draftState,
        sourceState,
    )
}
