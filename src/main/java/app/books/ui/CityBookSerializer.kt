/*
 * Serializes City as a structure with the same serial name and three optional string elements
 * keyed n, p and i. deserialize records which keys appeared in a bitmask and passes it to City's
 * four-argument constructor, which turns any key that did not appear into an empty string.
 * serialize leaves out empty strings unless the encoder asks for defaults, so a round trip keeps
 * empty fields empty.
 */
package app.books.ui

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object CityBookSerializer : GeneratedSerializer<City> {
    /**
     * The order of addElement fixes the indices 0, 1 and 2 that the when branches and the bits
     * 0x1, 0x2 and 0x4 rely on.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.chart.CityBook.City", this, 3).apply {
        addElement("n", isOptional = true)
        addElement("p", isOptional = true)
        addElement("i", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): City {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var bitMask = 0
        var name: String? = null
        var province: String? = null
        var intro: String? = null
        var done = false
        while (!done) {
            // -1 is the decoder's done marker. A key that appears twice keeps its later value, and
            // its bit is already set.
            when (val index = composite.decodeElementIndex(desc)) {
                -1 -> done = true
                0 -> {
                    name = composite.decodeStringElement(desc, 0)
                    bitMask = bitMask or 0x1
                }
                1 -> {
                    province = composite.decodeStringElement(desc, 1)
                    bitMask = bitMask or 0x2
                }
                2 -> {
                    intro = composite.decodeStringElement(desc, 2)
                    bitMask = bitMask or 0x4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // For example, input with only n and i gives bitMask 0x1 or 0x4 = 5, so province becomes
        // "".
        return City(name, bitMask, province, intro)
    }

    override fun serialize(encoder: Encoder, value: City) {
        val city = value
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // With defaults off, an empty name writes no n key, and decoding that output yields ""
        // again.
        if (composite.shouldEncodeElementDefault(desc, 0) || city.name != "") {
            composite.encodeStringElement(desc, 0, city.name)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || city.province != "") {
            composite.encodeStringElement(desc, 1, city.province)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || city.intro != "") {
            composite.encodeStringElement(desc, 2, city.intro)
        }
        composite.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
