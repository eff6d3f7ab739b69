/*
 * Writes and reads LedgerItem as an object with three optional elements: key at index 0, score at
 * 1 and note at 2. Serialization omits each element that equals its default ("" or 0) unless the
 * format asks for defaults, so LedgerItem(score = 5) encodes as just the score. Deserialization
 * starts every local from those defaults and overwrites one per index the decoder returns, so
 * absent keys keep their defaults.
 */
package app.divination

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object LedgerItemSerializer : GeneratedSerializer<LedgerItem> {
    /**
     * The indices given here must match the numbers passed to every encode and decode call below.
     */
    override val descriptor =
        buildClassSerialDescriptor("com.welnorio.app.cast.LiuyaoPan.LedgerItem") {
            element("key", String.serializer().descriptor, isOptional = true)
            element("score", Int.serializer().descriptor, isOptional = true)
            element("note", String.serializer().descriptor, isOptional = true)
        }

    /**
     * The order must follow the descriptor: string, int, string.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Int.serializer(),
        String.serializer()
    )

    override fun serialize(encoder: Encoder, value: LedgerItem) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.key != "") {
            composite.encodeStringElement(descriptor, 0, value.key)
        }
        // A score of 0 cannot be told apart from an absent score, so both decode back as 0.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.score != 0) {
            composite.encodeIntElement(descriptor, 1, value.score)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.note != "") {
            composite.encodeStringElement(descriptor, 2, value.note)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LedgerItem {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var key: String? = ""
        var score: Int? = 0
        var note: String? = ""
        var shouldContinue = true
        while (shouldContinue) {
            // -1 ends the loop. If a key repeats, the last value wins because each branch assigns
            // again.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> shouldContinue = false
                0 -> {
                    key = composite.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    score = composite.decodeIntElement(descriptor, 1)
                }
                2 -> {
                    note = composite.decodeStringElement(descriptor, 2)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        composite.endStructure(descriptor)
        // The elvis operators only satisfy the nullable locals; each local already holds its
        // default.
        return LedgerItem(key ?: "", score ?: 0, note ?: "")
    }

    /**
     * LedgerItem is not generic, so there are no type parameter serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
