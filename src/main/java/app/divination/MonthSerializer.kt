/*
 * Converts LiuyaoPan.Month to and from a structure with one optional string element, state.
 * Decoding records in bit 0 of a mask whether state was read and passes both the mask and the
 * possibly null string to the Month constructor. Encoding writes state only when it is non-empty
 * or the format encodes defaults.
 */
package app.divination

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.UnknownFieldException

@OptIn(InternalSerializationApi::class)
object MonthSerializer : GeneratedSerializer<LiuyaoPan.Month> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.LiuyaoPan.Month", this, 1).apply {
        addElement("state", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): LiuyaoPan.Month {
        val d = decoder.beginStructure(descriptor)
        var state: String? = null
        var seen = 0

        loop@ while (true) {
            // -1 ends the structure; the only other index accepted is 0, and anything else throws
            // UnknownFieldException.
            when (val index = d.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    state = d.decodeStringElement(descriptor, 0)
                    seen = seen or (1 shl 0)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        d.endStructure(descriptor)

        // Empty input gives seen = 0 and state = null; input with state gives seen = 1.
        return LiuyaoPan.Month(
            seen = seen,
            state = state
        )
    }

    override fun serialize(encoder: Encoder, value: LiuyaoPan.Month) {
        val d = encoder.beginStructure(descriptor)

        run {
            // An empty state is skipped, so it decodes back as absent with bit 0 clear.
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 0) || value.state != ""
            if (shouldEncode) {
                d.encodeStringElement(descriptor, 0, value.state)
            }
        }

        d.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
         return super.typeParametersSerializers()
    }
}
