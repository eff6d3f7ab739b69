/*
 * Reads and writes Trigram as a structure of three optional string elements, name, image and
 * element, indexed 0 to 2 in the descriptor. deserialize walks whatever elements the decoder
 * reports and fills missing ones with empty strings. serialize writes an element only when it is
 * non-empty or the format asks for defaults, so a round trip keeps every value. Both methods open
 * the structure before any element call and close it after the last one.
 */
package app.divination

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TrigramSerializer : GeneratedSerializer<Trigram> {
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): Trigram {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var loopCondition = true
        // Null marks an element not yet seen; orEmpty below turns it into the empty default.
        var elementName: String? = null
        var elementImage: String? = null
        var elementElement: String? = null
        while (loopCondition) {
            // A repeated field overwrites the earlier value; any index outside 0..2 throws
            // SerializationException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                // -1: no more elements to read
                -1 -> loopCondition = false
                0 -> {
                    elementName = compositeDecoder.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    elementImage = compositeDecoder.decodeStringElement(descriptor, 1)
                }
                2 -> {
                    elementElement = compositeDecoder.decodeStringElement(descriptor, 2)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: input holding only image "x" decodes to Trigram(name="", image="x",
        // element="").
        return Trigram(
            name = elementName.orEmpty(),
            image = elementImage.orEmpty(),
            element = elementElement.orEmpty(),
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: Trigram,
    ) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Empty strings equal the defaults, so they are dropped unless shouldEncodeElementDefault
        // returns true; Trigram() may thus encode as an empty object.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.name != "") {
            compositeEncoder.encodeStringElement(descriptor, 0, value.name)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.image != "") {
            compositeEncoder.encodeStringElement(descriptor, 1, value.image)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.element != "") {
            compositeEncoder.encodeStringElement(descriptor, 2, value.element)
        }
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Trigram has no type parameters, so no serializers are needed here.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Every element is optional, which lets decoding accept input missing any field; the indices
     * here must match those used in deserialize and serialize.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.welnorio.app.cast.GuaChart.Trigram") {
            element("name", String.serializer().descriptor, isOptional = true)
            element("image", String.serializer().descriptor, isOptional = true)
            element("element", String.serializer().descriptor, isOptional = true)
        }
}
