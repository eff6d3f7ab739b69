/*
 * Serializes DailyAttentionCandidate as two optional string elements, id and text. Decoding loops
 * over element indices, records each element seen in a bitmask, and passes the mask with the raw
 * values to the class's three-argument constructor. Encoding writes an element only when it is
 * non-empty or the format asks for defaults.
 */
package app.ask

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
object DailyAttentionCandidateSerializer: GeneratedSerializer<DailyAttentionCandidate> {
    override val descriptor:SerialDescriptor

    init {
        // The element count of 2 fixes indices 0 for id and 1 for text, which both the decode and
        // encode paths rely on.
        val classDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.ask.DailyAttentionCandidate", this, 2)
        // true marks the element optional, so input that lacks it still decodes.
        classDescriptor.addElement("id", true)
        classDescriptor.addElement("text", true)
        descriptor = classDescriptor
    }

    override fun childSerializers():Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder):DailyAttentionCandidate {
        val desc = descriptor
        val structure = decoder.beginStructure(desc)
        // Bit 1 marks id as read and bit 2 marks text, so reading both gives 3 and reading only
        // text gives 2.
        var i = 0
        var id: String? = null
        var text: String? = null
        var reading = true
        while(reading) {
            // Any index other than DECODE_DONE, 0 or 1 throws UnknownFieldException.
            when (val index = structure.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> reading= false
                0 -> { id = structure.decodeStringElement(desc, 0)
                    i = i or 1
                }
                1 -> { text = structure.decodeStringElement(desc, 1)
                    i = i or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(desc)
        return DailyAttentionCandidate(i, id, text)
    }

    override fun serialize(encoder: Encoder, value:DailyAttentionCandidate) {
        val desc = descriptor

        val structure = encoder.beginStructure(desc)
        // An empty id is skipped unless the format requests defaults; text follows the same rule.
        if (structure.shouldEncodeElementDefault(desc, 0) || value.id != "") {
            structure.encodeStringElement(desc, 0, value.id)
        }
        if (structure.shouldEncodeElementDefault(desc, 1) || value.text != "") {
            structure.encodeStringElement(desc, 1, value.text)
        }
        structure.endStructure(desc)
    }


}
