/*
 * Writes and reads MaXing as an object with two optional elements: a zhi string at index 0 and a
 * palace integer at 1. Each element is written only when it differs from its default ("" or 0), or
 * when the format asks for defaults. MaXing("", 4) therefore encodes as just the palace. Decoding
 * starts from the same defaults, so a missing palace comes back as 0.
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
object MaXingSerializer : GeneratedSerializer<MaXing> {
    /**
     * The element positions fixed here are the indices used in serialize and deserialize.
     */
    override val descriptor =
        buildClassSerialDescriptor("com.welnorio.app.cast.QimenPan.MaXing") {
            element("zhi", String.serializer().descriptor, isOptional = true)
            element("palace", Int.serializer().descriptor, isOptional = true)
        }

    /**
     * The order matches the descriptor: string for zhi, int for palace.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Int.serializer()
    )

    override fun serialize(encoder: Encoder, value: MaXing) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.zhi != "") {
            composite.encodeStringElement(descriptor, 0, value.zhi)
        }
        // Palace 0 is treated as the default and omitted, so it reads back the same as a missing
        // palace.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.palace != 0) {
            composite.encodeIntElement(descriptor, 1, value.palace)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MaXing {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var zhi: String? = ""
        var palace: Int? = 0
        var shouldContinue = true
        while (shouldContinue) {
            // -1 ends the loop. Any index other than 0 or 1 throws, as the last branch shows.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> shouldContinue = false
                0 -> {
                    zhi = composite.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    palace = composite.decodeIntElement(descriptor, 1)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        composite.endStructure(descriptor)
        // Both locals are initialised to the defaults, so the elvis fallbacks only satisfy the
        // nullable types.
        return MaXing(zhi ?: "", palace ?: 0)
    }

    /**
     * MaXing has no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
