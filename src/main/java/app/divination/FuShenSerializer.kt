/*
 * Reads and writes a FuShen as a structure of five optional elements: relation, ganZhi, underPos,
 * feiFu and riseNote. Their indices tie the descriptor, childSerializers and the two methods
 * together. Decoding fills locals from whatever elements arrive, in any order, and records each
 * index it sees as a bit. Elements that never arrive become empty strings or zero. Encoding skips
 * any element equal to those defaults unless the encoder asks for defaults.
 */
package app.divination

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object FuShenSerializer : GeneratedSerializer<FuShen> {
    /**
     * The true flag marks each element as optional, so input may leave any of them out; the order
     * of these calls fixes the indices 0 to 4 used below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.LiuyaoPan.FuShen", this, 5).apply {
        addElement("relation", true)
        addElement("ganZhi", true)
        addElement("underPos", true)
        addElement("feiFu", true)
        addElement("riseNote", true)
    }

    /**
     * Must stay in the same order as the descriptor elements: index 2 is the Int and the other
     * four are strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), Int.serializer(), String.serializer(), String.serializer(),
    )

    override fun deserialize(decoder: Decoder): FuShen {
        val desc = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(desc)
        // Bit i is set when element i was read; for example, input with only ganZhi and underPos
        // gives 2 or 4, so mask0 is 6.
        var bit = 0
        var relation: String? = null
        var ganZhi: String? = null
        var underPos = 0
        var feiFu: String? = null
        var riseNote: String? = null
        while (true) {
            // Any index outside 0 to 4 ends decoding with UnknownFieldException.
            when (val idx: Int = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { relation = composite.decodeStringElement(desc, 0); bit = bit or (1 shl 0) }
                1 -> { ganZhi = composite.decodeStringElement(desc, 1); bit = bit or (1 shl 1) }
                2 -> { underPos = composite.decodeIntElement(desc, 2); bit = bit or (1 shl 2) }
                3 -> { feiFu = composite.decodeStringElement(desc, 3); bit = bit or (1 shl 3) }
                4 -> { riseNote = composite.decodeStringElement(desc, 4); bit = bit or (1 shl 4) }
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(desc)
        return FuShen(
            mask0 = bit,
            relation = relation ?: "",
            ganZhi = ganZhi ?: "",
            underPos = underPos,
            feiFu = feiFu ?: "",
            riseNote = riseNote ?: "",
        )
    }

    /**
     * When the format does not encode defaults, a value holding only relation "X" writes just that
     * element, and reading it back yields a mask0 of 1.
     */
    override fun serialize(encoder: Encoder, value: FuShen) {
        val desc = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(desc)
        if (composite.shouldEncodeElementDefault(desc, 0) || value.relation != "") composite.encodeStringElement(desc, 0, value.relation)
        if (composite.shouldEncodeElementDefault(desc, 1) || value.ganZhi != "") composite.encodeStringElement(desc, 1, value.ganZhi)
        if (composite.shouldEncodeElementDefault(desc, 2) || value.underPos != 0) composite.encodeIntElement(desc, 2, value.underPos)
        if (composite.shouldEncodeElementDefault(desc, 3) || value.feiFu != "") composite.encodeStringElement(desc, 3, value.feiFu)
        if (composite.shouldEncodeElementDefault(desc, 4) || value.riseNote != "") composite.encodeStringElement(desc, 4, value.riseNote)
        composite.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
