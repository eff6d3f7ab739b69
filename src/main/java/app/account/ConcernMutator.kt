/*
 * Fills a JSON object builder with the given profile id under "profileId" and the captured
 * concern's id under "concernId". Both kind branches write the same two keys, so the value of kind
 * does not change the result.
 */
package app.account

import app.net.ConcernItem
import kotlinx.serialization.json.put

class ConcernMutator(private val concern: ConcernItem, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(builder: Any?, profileId: Any?): Any? {
        when (kind) {
            0 -> {
                (builder as kotlinx.serialization.json.JsonObjectBuilder).put("profileId", profileId as String); (
                    builder as kotlinx.serialization.json.JsonObjectBuilder).put("concernId", concern.id)
            }
            else -> {
                (builder as kotlinx.serialization.json.JsonObjectBuilder).put("profileId", profileId as String); (
                    builder as kotlinx.serialization.json.JsonObjectBuilder).put("concernId", concern.id)
            }
        }
        // The result is always Unit; callers use this only for its effect on the builder.
        return Unit
    }
}
