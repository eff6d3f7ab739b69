/*
 * Converts Side to and from a structure of four optional string elements. serialize writes a field
 * only when it differs from the empty string or when the format asks for defaults. deserialize
 * accepts the fields in any order and substitutes an empty string for each one that is missing.
 * The descriptor's element order fixes indices 0 to 3, and childSerializers, serialize and
 * deserialize must all agree on them.
 */
package app.divination

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SideSerializer : GeneratedSerializer<Side> {
    /**
     * The serial name is the identity formats see for this type. Elements are optional so decoding
     * tolerates their absence, and their order defines the indices: 0 which, 1 name, 2 image, 3
     * element.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.cast.GuaChart.Side") {
        element<String>("which", isOptional = true)
        element<String>("name", isOptional = true)
        element<String>("image", isOptional = true)
        element<String>("element", isOptional = true)
    }

    /**
     * One serializer per descriptor element, in index order; all four are plain String.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringLocal = String.serializer()
        return arrayOf(
            stringLocal,
            stringLocal,
            stringLocal,
            stringLocal
        )
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    override fun serialize(encoder: Encoder, value: Side): Unit {
        val compositeOutput = encoder.beginStructure(descriptor)
        // Example: with Json's default settings, a Side whose which is empty omits that key
        // entirely, while a non-empty which is written; the same rule repeats for each field
        // below.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.which != "") compositeOutput.encodeStringElement(descriptor, 0, value.which)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.name != "") compositeOutput.encodeStringElement(descriptor, 1, value.name)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.image != "") compositeOutput.encodeStringElement(descriptor, 2, value.image)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.element != "") compositeOutput.encodeStringElement(descriptor, 3, value.element)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Side {
        val compositeInput = decoder.beginStructure(descriptor)
        var elementLocal: String? = null
        var imageLocal: String? = null
        var nameLocal: String? = null
        var whichLocal: String? = null
        // The loop runs until decodeElementIndex returns -1, the end of the structure. An index
        // outside 0..3 throws SerializationException, and a repeated key overwrites the earlier
        // value.
        var boolean = true
        while (boolean) {
            val csEnd = compositeInput.decodeElementIndex(descriptor)
            when (csEnd) {
                0 -> {
                    whichLocal = compositeInput.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    nameLocal = compositeInput.decodeStringElement(descriptor, 1)
                }
                2 -> {
                    imageLocal = compositeInput.decodeStringElement(descriptor, 2)
                }
                3 -> {
                    elementLocal = compositeInput.decodeStringElement(descriptor, 3)
                }
                -1 -> boolean = false
                else -> throw SerializationException("An unknown field for index $csEnd")
            }
        }

        compositeInput.endStructure(descriptor)
        // Missing fields fall back to the empty string, matching what serialize skips, so an
        // all-empty Side round-trips through an empty object.
        return Side(whichLocal ?: "", nameLocal ?: "", imageLocal ?: "", elementLocal ?: "")
    }
}
