/*
 * Serializable response of life-event items, categories and three optional integers, handled by
 * LifeEventsResponseSerializer; every field has a default, so any may be absent.
 */
package app.concern

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = LifeEventsResponseSerializer::class)
internal data class LifeEventsResponse(
    val items: List<LifeEvent> = emptyList(),
    val categories: List<LifeEventCategory> = emptyList(),
    val birthYear: Int? = null,
    val limit: Int? = null,
    val noteMax: Int? = null
) {
    companion object {
        /**
         * Slots follow element order; the three null slots are the Int? fields, whose serializers
         * are built directly.
         */
        val serializers: Array<KSerializer<*>?> = arrayOf(ListSerializer(LifeEvent.serializer()), ListSerializer(LifeEventCategory.serializer()), null, null, null)
    }
}
