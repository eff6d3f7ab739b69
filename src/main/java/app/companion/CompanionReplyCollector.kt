/*
 * Builds one reply turn in the shared turn list from a stream of events. Each Delta adds its text
 * to the shared text holder, then replaces the turn whose id is turnId, or appends it if missing,
 * marking it as streaming. Done clears that turn's streaming mark. Every change writes a fresh
 * list into the state rather than editing the old one.
 */
package app.companion

import androidx.compose.runtime.MutableState
import app.net.StreamEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class CompanionReplyCollector(
    private val textRef: Ref.ObjectRef<String>,
    private val turnId: String,
    private val streamingState: MutableState<Boolean>,
    private val turnsState: MutableState<List<CompanionTurn>>
): FlowCollector<StreamEvent> {
    override suspend fun emit(value: StreamEvent) {
        when (value) {
            is StreamEvent.Delta -> {
                // Cleared on every delta, so the flag is already false once the first chunk
                // arrives.
                streamingState.value = false
                // Holds the whole reply so far: "Hel" then "lo" gives "Hello", and the turn text
                // is replaced with that total rather than appended to.
                textRef.element += value.text
                val turns = turnsState.value.toMutableList()
                val index = turns.indexOfFirst { it.id == turnId }
                // The first delta finds no turn with this id, so it appends one with isMaster
                // true.
                if (index >= 0) turns[index] = turns[index].copy(text = textRef.element, isStreaming = true)
                else turns.add(CompanionTurn(turnId, true, textRef.element, true))
                turnsState.value = turns
            }
            is StreamEvent.Done -> {
                turnsState.value.toMutableList().also { turns ->
                    val index = turns.indexOfFirst {
                        it.id == turnId
                    }
                    // A Done that arrives before any delta finds no turn and leaves the list
                    // unchanged.
                    if (index >= 0) {
                        turns[index] = turns[index].copy(
                            isStreaming = false
                        )
                        turnsState.value = turns
                    }
                }
            }
        }
    }
}
