/*
 * Hand-written kotlinx serializer for Hexagram that reads and writes eight elements by fixed
 * index. The descriptor, childSerializers, the when-branches in deserialize and the constructor
 * call in deserialize all share one index order: name, palace, palaceElement, seq, shi, ying,
 * shiYing, lines. Changing a field means editing all four places together. Encoding leaves out
 * values equal to their defaults, and decoding fills missing elements with those same defaults.
 */
package app.divination

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object HexagramSerializer : GeneratedSerializer<Hexagram> {
    /**
     * The serial name differs from this package, and the element count is 8. Each element is
     * flagged optional, so a missing key falls back to the initial value in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.LiuyaoPan.Hexagram", this, 8).apply {
        addElement("name", true)
        addElement("palace", true)
        addElement("palaceElement", true)
        addElement("seq", true)
        addElement("shi", true)
        addElement("ying", true)
        addElement("shiYing", true)
        addElement("lines", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The lines element uses the list serializer held at index 7 of Hexagram.serializers,
        // while the other seven use built-in String and Int serializers.
        val childSerializers = Hexagram.serializers[7]
        return arrayOf(
            String.serializer(), String.serializer(), String.serializer(), String.serializer(), Int.serializer(), Int.serializer(), String.serializer(), childSerializers
        )
    }

    override fun deserialize(decoder: Decoder): Hexagram {
        val decoder2 = decoder.beginStructure(descriptor)
        val decoder3 = Hexagram.serializers
        var value = ""
        var value2 = ""
        var value3 = ""
        var value4 = ""
        var variableInt = 0
        var variableInt2 = 0
        var value5 = ""
        var value6 = emptyList<YaoLine>()
        // Each decoded element sets its own bit, for example name sets 1 and lines sets 128, so
        // reading every element gives 255.
        var count = 0
        var doDecode = true
        // The decoder can return indices in any order and repeat none or some; the loop ends only
        // on DECODE_DONE.
        while (doDecode) {
            val decoder1 = decoder2.decodeElementIndex(descriptor)
            when (decoder1) {
                 CompositeDecoder.DECODE_DONE -> doDecode = false
                0 -> {
                    value = decoder2.decodeStringElement(descriptor, 0)
                    count = count or 1
                }
                1 -> {
                    value2 = decoder2.decodeStringElement(descriptor, 1)
                    count = count or 2
                }
                2 -> {
                    value3 = decoder2.decodeStringElement(descriptor, 2)
                    count = count or 4
                }
                3 -> {
                    value4 = decoder2.decodeStringElement(descriptor, 3)
                    count = count or 8
                }
                4 -> {
                    variableInt = decoder2.decodeIntElement(descriptor, 4)
                    count = count or 16
                }
                5 -> {
                    variableInt2 = decoder2.decodeIntElement(descriptor, 5)
                    count = count or 32
                }
                6 -> {
                    value5 = decoder2.decodeStringElement(descriptor, 6)
                    count = count or 64
                }
                7 -> {
                    // The current value6 is passed as the previous value, and the untyped result
                    // is cast back to List<YaoLine>.
                    @Suppress("UNCHECKED_CAST")
                    value6 = decoder2.decodeSerializableElement(descriptor, 7, decoder3[7] as KSerializer<Any?>, value6) as List<YaoLine>
                    count = count or 128
                }
                else -> throw UnknownFieldException(decoder1)
            }
        }
        // endStructure must follow the loop before the object is built, so the format can close
        // the structure.
        decoder2.endStructure(descriptor)
        // Constructor arguments are positional and must match the index order above; for example,
        // an input with only shi set yields empty strings, ying 0 and an empty list.
        return Hexagram(value, value2, value3, value4, variableInt, variableInt2, value5, value6)
    }

    /**
     * Writes only the elements that differ from their defaults, unless the format asks to encode
     * defaults.
     */
    override fun serialize(encoder: Encoder, value: Hexagram) {
        val encoder2 = encoder.beginStructure(descriptor)

        // serialize non-default values
        if (encoder2.shouldEncodeElementDefault(descriptor, 0) || value.name != "") encoder2.encodeStringElement(descriptor, 0, value.name)
        if (encoder2.shouldEncodeElementDefault(descriptor, 1) || value.palace != "") encoder2.encodeStringElement(descriptor, 1, value.palace)
        if (encoder2.shouldEncodeElementDefault(descriptor, 2) || value.palaceElement != "") encoder2.encodeStringElement(descriptor, 2, value.palaceElement)
        if (encoder2.shouldEncodeElementDefault(descriptor, 3) || value.seq != "") encoder2.encodeStringElement(descriptor, 3, value.seq)
        // A shi of 0 is skipped under default settings, and decoding restores 0 anyway.
        if (encoder2.shouldEncodeElementDefault(descriptor, 4) || value.shi != 0) encoder2.encodeIntElement(descriptor, 4, value.shi)
        if (encoder2.shouldEncodeElementDefault(descriptor, 5) || value.ying != 0) encoder2.encodeIntElement(descriptor, 5, value.ying)
        if (encoder2.shouldEncodeElementDefault(descriptor, 6) || value.shiYing != "") encoder2.encodeStringElement(descriptor, 6, value.shiYing)
        // An empty lines list equals emptyList(), so it is omitted just like an empty string.
        @Suppress("UNCHECKED_CAST")
        if (encoder2.shouldEncodeElementDefault(descriptor, 7) || value.lines != emptyList<YaoLine>()) encoder2.encodeSerializableElement(descriptor, 7, Hexagram.serializers[7] as KSerializer<Any?>, value.lines)
        encoder2.endStructure(descriptor)
    }

    /**
     * Hexagram takes no type parameters, so there are no serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
