/*
 * Encodes StarState as a structure with one optional string element named state. The field is
 * written only when it is non-empty or when the format requests defaults. Decoding maps a missing
 * field back to the empty string, so the empty default survives a round trip.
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
object StarStateSerializer : GeneratedSerializer<StarState> {
    /**
     * A single element at index 0; isOptional lets input omit it.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.cast.QimenPan.StarState") { element<String>("state", isOptional = true) }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    override fun serialize(encoder: Encoder, value: StarState): Unit {
        val compositeOutput = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault lets the format force output of the empty default; otherwise
        // an empty state produces an empty structure.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.state != "") compositeOutput.encodeStringElement(descriptor, 0, value.state)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): StarState {
        // Stays null until index 0 is read; a repeated key overwrites it.
        var stateLocal: String? = null
        val compositeInput = decoder.beginStructure(descriptor)
        var index: Int
        while (true) {
            // Indices arrive in input order. -1 ends the object, and any other unknown index
            // throws SerializationException.
            index = compositeInput.decodeElementIndex(descriptor)
            when (index) {
                0 -> stateLocal = compositeInput.decodeStringElement(descriptor, 0)
                -1 -> break
                else -> throw SerializationException("An unknown field for index $index")
            }
        }

        compositeInput.endStructure(descriptor)
        // An absent state becomes the empty string, the same as the constructor default.
        return StarState(stateLocal ?: "")
    }
}
