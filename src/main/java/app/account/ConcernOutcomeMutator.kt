package app.account

import app.net.ConcernItem
import app.ui.ButtonComponents

/**
 * Both kinds write profileId and concernId. Kind 0 adds value as outcome, and other kinds add it
 * as text.
 */
class ConcernOutcomeMutator(private val concern: ConcernItem, private val value: String, private val kind: Int) :
    (Any?, Any?) -> Any? {
    /**
     * builder must be a JsonObjectBuilder and profileId a String, or the casts throw.
     */
    override fun invoke(builder: Any?, profileId: Any?): Any? {
        when (kind) {
            0 -> {
                ButtonComponents.putString(builder as kotlinx.serialization.json.JsonObjectBuilder, "profileId", profileId as String); ButtonComponents.putString(
                    builder as kotlinx.serialization.json.JsonObjectBuilder, "concernId", concern.id)
                ButtonComponents.putString(builder, "outcome", value)
            }
            else -> {
                ButtonComponents.putString(builder as kotlinx.serialization.json.JsonObjectBuilder, "profileId", profileId as String); ButtonComponents.putString(
                    builder as kotlinx.serialization.json.JsonObjectBuilder, "concernId", concern.id)
                ButtonComponents.putString(builder, "text", value)
            }
        }
        return Unit
    }
}
