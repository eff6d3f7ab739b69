/*
 * Holds the zhi strings and an optional list of palace numbers, and uses KongWangSerializer
 * instead of a generated serializer.
 */
package app.divination

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = KongWangSerializer::class)
data class KongWang(val zhi: List<String> = emptyList(), val palaces: List<Int>? = null) {
    companion object {
        /**
         * KongWangSerializer reads this array by position: index 0 serves zhi and index 1 serves
         * palaces. The order must stay as it is.
         */
        val serializers: Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            ListSerializer(String.serializer()),
            ListSerializer(Int.serializer())
        )
    }
}
