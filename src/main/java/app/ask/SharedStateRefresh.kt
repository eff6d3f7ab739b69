/*
 * Hands the three states to loadThreads unchanged and in the same order.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.net.ConsultationSummary

suspend fun refreshSharedState(state1: MutableState<Boolean>, state2: MutableState<List<ConsultationSummary>>, state3: MutableState<String?>) {
    loadThreads(state1, state2, state3)
}
