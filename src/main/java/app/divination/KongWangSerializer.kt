/*
 * Writes and reads KongWang as a structure with two optional elements, zhi and palaces.
 * Serializing skips any element still at its default (an empty zhi or a null palaces) unless the
 * format asks for defaults. Deserializing starts from those same defaults and fills in each
 * element the decoder reports, until it reaches the end marker.
 */
package app.divination

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.nullable

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object KongWangSerializer : GeneratedSerializer<KongWang> {
    /**
     * The element order here, zhi at 0 and palaces at 1, is the same index order that serialize
     * and deserialize use.
     */
    override val descriptor =
        buildClassSerialDescriptor("com.welnorio.app.cast.QimenPan.KongWang") {
            element("zhi", KongWang.serializers[0].descriptor, isOptional = true)
            // Marking the palaces descriptor nullable lets an explicit null in the input decode as
            // null rather than fail.
            element("palaces", KongWang.serializers[1].descriptor.nullable, isOptional = true)
        }

    /**
     * This mirrors the descriptor: the list serializer for zhi, and a nullable list serializer for
     * palaces.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = KongWang.serializers
        return arrayOf(
            serializers[0],
            (serializers[1] as KSerializer<List<Int>>).nullable
        )
    }

    override fun serialize(encoder: Encoder, value: KongWang) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val serializers = KongWang.serializers
        // An empty zhi is left out unless the format asks for defaults. KongWang() with defaults
        // off therefore encodes as an empty object.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.zhi != emptyList<String>()) {
            composite.encodeSerializableElement(
                descriptor,
                0,
                serializers[0] as KSerializer<List<String>>,
                value.zhi
            )
        }
        // A null palaces is written only when the format asks for defaults; in that case it is
        // written as a null value.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.palaces != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                1,
                serializers[1] as KSerializer<List<Int>>,
                value.palaces
            )
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): KongWang {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        val serializers = KongWang.serializers
        // Starting from the defaults means a missing key keeps them: input without "palaces" gives
        // null, and input without "zhi" gives an empty list.
        var zhi: List<String>? = emptyList()
        var palaces: List<Int>? = null
        var shouldContinue = true
        while (shouldContinue) {
            // -1 ends the object. Any index beyond the two declared elements throws
            // SerializationException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> shouldContinue = false
                0 -> {
                    // The value decoded so far is passed in as the previous value, so if the key
                    // repeats, the later occurrence is decoded with it.
                    zhi = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        serializers[0] as KSerializer<List<String>>,
                        zhi
                    )
                }
                1 -> {
                    palaces = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        serializers[1] as KSerializer<List<Int>>,
                        palaces
                    )
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        composite.endStructure(descriptor)
        // The elvis keeps the constructor argument non-null when zhi was never given a value.
        return KongWang(zhi ?: emptyList(), palaces)
    }

    /**
     * KongWang has no type parameters, so there are none to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
