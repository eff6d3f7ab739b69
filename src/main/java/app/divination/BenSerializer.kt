/*
 * Converts Hexagram2 to and from any kotlinx.serialization format as a four-element structure:
 * name, upper, lower and yao. Decoding reads elements in whatever order the format yields, records
 * each one found in a bit mask, and passes the partial values and the mask to the Hexagram2
 * constructor. Encoding writes each element in index order and skips one that equals its empty
 * default unless the format asks for defaults. Both directions take yao's serializer from
 * Hexagram2.serializers, so indices must stay aligned.
 */
package app.divination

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
object BenSerializer : GeneratedSerializer<Hexagram2> {
    /**
     * Every element is added as optional, so a decoder accepts input where any of the four is
     * absent; the order of the addElement calls fixes the indices used below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.GuaChart.Ben", this, 4).apply {
        addElement("name", true)
        addElement("upper", true)
        addElement("lower", true)
        addElement("yao", true)
    }

    /**
     * Index order here must match the descriptor; yao's list serializer comes from
     * Hexagram2.serializers, the same one deserialize and serialize use.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val allSerializers = Hexagram2.serializers
        return arrayOf(
            String.serializer(),
            TrigramSerializer,
            TrigramSerializer,
            allSerializers[3]
        )
    }

    override fun deserialize(decoder: Decoder): Hexagram2 {
        val d = decoder.beginStructure(descriptor)
        val allSerializers = Hexagram2.serializers
        var name: String? = null
        var upper: Trigram? = null
        var lower: Trigram? = null
        var yao: List<Int>? = null
        // Bit i is set when element i is decoded; for input with only name and yao, seen ends as 1
        // or 8 = 9.
        var seen = 0

        loop@ while (true) {
            // Index -1 is the library's end-of-structure signal; any index outside 0..3 throws
            // UnknownFieldException.
            when (val index = d.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    name = d.decodeStringElement(descriptor, 0)
                    seen = seen or (1 shl 0)
                }
                1 -> {
                    // The earlier value is passed back in, so a repeated element reaches the
                    // decoder along with what was read first.
                    upper = d.decodeSerializableElement(descriptor, 1, TrigramSerializer, upper)
                    seen = seen or (1 shl 1)
                }
                2 -> {
                    lower = d.decodeSerializableElement(descriptor, 2, TrigramSerializer, lower)
                    seen = seen or (1 shl 2)
                }
                3 -> {
                    yao = d.decodeSerializableElement(descriptor, 3, allSerializers[3], yao) as List<Int>?
                    seen = seen or (1 shl 3)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        d.endStructure(descriptor)

        // Absent elements stay null here; the mask tells the constructor which ones were set.
        return Hexagram2(
            seen = seen,
            name = name,
            upper = upper,
            lower = lower,
            yao = yao
        )
    }

    override fun serialize(encoder: Encoder, value: Hexagram2) {
        val d = encoder.beginStructure(descriptor)
        val allSerializers = Hexagram2.serializers

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 0) || value.name != ""
            if (shouldEncode) {
                d.encodeStringElement(descriptor, 0, value.name)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 1) || value.upper != Trigram()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 1, TrigramSerializer, value.upper)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 2) || value.lower != Trigram()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 2, TrigramSerializer, value.lower)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 3) || value.yao != emptyList<Int>()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 3, allSerializers[3] as KSerializer<List<Int>>, value.yao)
            }
        }

        d.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
         return super.typeParametersSerializers()
    }
}
