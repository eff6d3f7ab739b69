/*
 * Callable whose kind picks its job: 0 marks a SemanticsPropertyReceiver as a heading, and any
 * other value sets ignoreUnknownKeys on a JsonBuilder; an argument of the wrong type fails the
 * cast.
 */
package app.reading

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import kotlinx.serialization.json.JsonBuilder

class ConfigInitializer(private val kind: Int) : Function1<Any, Unit> {
    override fun invoke(obj: Any) {
        when (kind) {
            0 -> (obj as SemanticsPropertyReceiver).heading()
            else -> (obj as JsonBuilder).ignoreUnknownKeys = true
        }
    }
}
