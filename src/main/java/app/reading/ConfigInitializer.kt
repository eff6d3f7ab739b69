package app.reading

import D0.SemanticsPropertyReceiver
import D0.v_2
import G3.JsonBuilder

class ConfigInitializer(private val kind: Int) : Function1<Any, Unit> {
    override fun invoke(obj: Any) {
        // Kind 0 needs a SemanticsPropertyReceiver and every other kind a JsonBuilder; any other
        // object fails the cast.
        when (kind) {
            0 -> v_2.d(obj as SemanticsPropertyReceiver)
            else -> (obj as JsonBuilder).c = true
        }
    }
}
