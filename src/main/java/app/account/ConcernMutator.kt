package app.account

import app.net.ConcernItem
import app.ui.ButtonComponents

/**
 * Both kinds write profileId, then concernId. builder must be a JsonObjectBuilder and profileId a
 * String, or the casts throw.
 */
class ConcernMutator(private val concern: ConcernItem, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(builder: Any?, profileId: Any?): Any? {
        when (kind) {
            0 -> {
                ButtonComponents.putString(builder as kotlinx.serialization.json.JsonObjectBuilder, "profileId", profileId as String); ButtonComponents.putString(
                    builder as kotlinx.serialization.json.JsonObjectBuilder, "concernId", concern.id)
            }
            else -> {
                ButtonComponents.putString(builder as kotlinx.serialization.json.JsonObjectBuilder, "profileId", profileId as String); ButtonComponents.putString(
                    builder as kotlinx.serialization.json.JsonObjectBuilder, "concernId", concern.id)
            }
        }
        return Unit
    }
}
