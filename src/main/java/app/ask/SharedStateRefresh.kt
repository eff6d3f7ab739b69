package app.ask

import runtime.MutableState

suspend fun refreshSharedState(state1: MutableState<Any?>, state2: MutableState<Any?>, state3: MutableState<Any?>) {
    // The three states are passed through in the same order.
    FateChatViewModel.loadThreads(state1, state2, state3);
}
