/*
 * Consumes a stream of events. Each Delta appends to the shared accumulator and may publish it to
 * textState. A Done stores the meta shareToken content, or null, in tokenHolder. Any other event
 * throws ErrorThrower(0).
 */
package app.books.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.jsonPrimitive
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState
import app.net.StreamEvent

internal class ShareTokenCollector(
    private val accumulator: Ref.ObjectRef<String>,
    private val tokenHolder: Ref.ObjectRef<String?>,
    private val flagState: MutableState<Boolean>,
    private val textState: MutableState<String>,
) : FlowCollector<StreamEvent> {
    override suspend fun emit(value: StreamEvent) {
        if (value is StreamEvent.Delta) {
            accumulator.element += value.text
            // While flagState is true, shown text is never shortened: with 12 characters shown and
            // 10 accumulated, textState stays unchanged.
            if (!flagState.value || accumulator.element.length >= textState.value.length) {
                textState.value = accumulator.element
            }
            return
        }
        if (value is StreamEvent.Done) {
            tokenHolder.element = value.meta["shareToken"]?.jsonPrimitive?.content
            return
        }
        throw ErrorThrower(0)
    }
}
