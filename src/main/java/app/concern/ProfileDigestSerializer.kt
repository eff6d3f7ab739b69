/*
 * Converts ProfileDigest to and from any kotlinx.serialization format by walking a two-element
 * class descriptor. Decoding reads element indices until the decoder signals the end, and any
 * field that never appears stays null. Encoding writes each field in index order and leaves out
 * nulls unless the format asks for defaults.
 */
package app.concern

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ProfileDigestSerializer : GeneratedSerializer<ProfileDigest> {
    /**
     * The order of the elements here fixes the indices 0 and 1 used in deserialize and serialize.
     * Both elements are optional, so missing keys are accepted.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.welnorio.app.me.ProfileDigest") {
            element("enabled", Boolean.serializer().nullable.descriptor, isOptional = true)
            element("understanding", MemoryUnderstandingSerializer.nullable.descriptor, isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer().nullable,
        MemoryUnderstandingSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): ProfileDigest {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var reading = true
        var enabled: Boolean? = null
        var understanding: MemoryUnderstanding? = null
        // A format may return indices in any order or repeat them. The loop ends only on -1, which
        // is CompositeDecoder.DECODE_DONE.
        while (reading) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    // The current value is passed as the previous one, so a repeated key replaces
                    // the earlier value.
                    enabled = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), enabled)
                }
                1 -> {
                    understanding = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, MemoryUnderstandingSerializer, understanding)
                }
                else -> throw SerializationException("An unknown field for index $decodeElementIndex")
            }
        }
        // endStructure must run after the loop so that the decoder can finish reading the object.
        compositeDecoder.endStructure(descriptor)
        return ProfileDigest(enabled, understanding)
    }

    override fun serialize(encoder: Encoder, value: ProfileDigest) {
        val declaringClass = ProfileDigestSerializer
        val compositeEncoder = encoder.beginStructure(declaringClass.descriptor)
        val data = value.enabled
        // For example, with enabled = null and a format that skips defaults, the element is left
        // out; with true it is always written.
        if (compositeEncoder.shouldEncodeElementDefault(declaringClass.descriptor, 0) || data != null) {
            compositeEncoder.encodeNullableSerializableElement(declaringClass.descriptor, 0, Boolean.serializer(), data)
        }
        val shouldEncodeElementDefault = value.understanding
        if (compositeEncoder.shouldEncodeElementDefault(declaringClass.descriptor, 1) || shouldEncodeElementDefault != null) {
            compositeEncoder.encodeNullableSerializableElement(declaringClass.descriptor, 1, MemoryUnderstandingSerializer, shouldEncodeElementDefault)
        }
        compositeEncoder.endStructure(declaringClass.descriptor)
    }

    /**
     * ProfileDigest has no type parameters, so there are no argument serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
