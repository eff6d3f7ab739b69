/*
 * Fills a JSON object builder with the profile id and the captured concern's id, then adds the
 * captured string under a key picked by kind. Kind 0 writes it as "outcome" and any other kind
 * writes it as "text".
 */
package app.account

import app.net.ConcernItem
import kotlinx.serialization.json.put

class ConcernOutcomeMutator(private val concern: ConcernItem, private val value: String, private val kind: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(builder: Any?, profileId: Any?): Any? {
        when (kind) {
            0 -> {
                (builder as kotlinx.serialization.json.JsonObjectBuilder).put("profileId", profileId as String); (
                    builder as kotlinx.serialization.json.JsonObjectBuilder).put("concernId", concern.id)
                // The casts above have already smart-cast builder, so put can be called on it
                // directly here.
                builder.put("outcome", value)
            }
            else -> {
                (builder as kotlinx.serialization.json.JsonObjectBuilder).put("profileId", profileId as String); (
                    builder as kotlinx.serialization.json.JsonObjectBuilder).put("concernId", concern.id)
                builder.put("text", value)
            }
        }
        return Unit
    }
}
