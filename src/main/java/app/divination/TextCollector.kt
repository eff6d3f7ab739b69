/*
 * Collects a stream of events into shared holders. Each Delta appends its text to the shared
 * string and pushes the whole accumulated text into the Compose state. Done stores the shareToken
 * from its meta as string content, or null when the key is absent.
 */
package app.divination

import androidx.compose.runtime.MutableState
import app.net.StreamEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.jsonPrimitive

class TextCollector(
    private val text: Ref.ObjectRef<String>,
    private val shareToken: Ref.ObjectRef<String?>,
    private val state: MutableState<String>,
) : FlowCollector<StreamEvent> {
    override suspend fun emit(value: StreamEvent) {
        when (value) {
            is StreamEvent.Delta -> {
                text.element += value.text
                state.value = text.element
            }
            is StreamEvent.Done -> {
                shareToken.element = value.meta["shareToken"]?.jsonPrimitive?.content
            }
        }
    }
}
