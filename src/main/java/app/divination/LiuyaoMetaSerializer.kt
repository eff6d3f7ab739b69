/*
 * Serializes Meta as six optional elements, each addressed by a fixed index. The descriptor
 * defines the names and the order for those indices, and deserialize, serialize and
 * childSerializers all use the same ones. Element 1 uses GanZhiSerializer. Elements 3 and 5 take
 * their serializers from Meta.typeSerializers() at the same positions. Deserializing gathers the
 * fields into locals plus a presence bitmask and passes both to a Meta constructor. Serializing
 * omits any field equal to its default unless the format asks for defaults.
 */
package app.divination

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object LiuyaoMetaSerializer : GeneratedSerializer<Meta> {
    /**
     * The element order fixes indices 0 to 5, which the when branches, the encode calls and
     * childSerializers must all follow.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.cast.LiuyaoPan.Meta") {
        element("solar", String.serializer().descriptor, isOptional = true)
        element("ganZhi", GanZhiSerializer.descriptor, isOptional = true)
        element("jieQi", String.serializer().descriptor, isOptional = true)
        element("xunKong", Meta.typeSerializers()[3].descriptor, isOptional = true)
        element("methodLabel", String.serializer().descriptor, isOptional = true)
        element("values", Meta.typeSerializers()[5].descriptor, isOptional = true)
    }
    /**
     * Serializers are listed in descriptor order, one per element index.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), GanZhiSerializer, String.serializer(), Meta.typeSerializers()[3], String.serializer(), Meta.typeSerializers()[5])
    override fun deserialize(decoder: Decoder): Meta {
        // Each bit in bits0 marks a field that was present in the input.
        var bits0 = 0
        // A field missing from the input keeps its null local and leaves its bit clear; input with
        // only solar and values ends with bits0 = 0x1 or 0x20 = 0x21.
        var local0: String? = null
        var local1: GanZhiDraft? = null
        var local2: String? = null
        var local3: List<String>? = null
        var local4: String? = null
        var local5: List<String>? = null
        val composite = decoder.beginStructure(descriptor)
        var decodeDone = false
        while (!decodeDone) {
            // Elements can arrive in any order, so each index is dispatched until DECODE_DONE ends
            // the loop.
            val index = composite.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) {
                decodeDone = true
                continue
            }
            // An index outside 0 to 5 throws UnknownFieldException and stops decoding.
            when (index) {
                0 -> {
                    local0 = composite.decodeStringElement(descriptor, 0)
                    bits0 = bits0 or 0x1
                }
                1 -> {
                    local1 = composite.decodeSerializableElement(descriptor, 1, GanZhiSerializer, local1)
                    bits0 = bits0 or 0x2
                }
                2 -> {
                    local2 = composite.decodeStringElement(descriptor, 2)
                    bits0 = bits0 or 0x4
                }
                3 -> {
                    // The serializer is fetched by the same index as the element and cast to the
                    // list type that local3 holds.
                    local3 = composite.decodeSerializableElement(descriptor, 3, Meta.typeSerializers()[3] as KSerializer<List<String>>, local3)
                    bits0 = bits0 or 0x8
                }
                4 -> {
                    local4 = composite.decodeStringElement(descriptor, 4)
                    bits0 = bits0 or 0x10
                }
                5 -> {
                    local5 = composite.decodeSerializableElement(descriptor, 5, Meta.typeSerializers()[5] as KSerializer<List<String>>, local5)
                    bits0 = bits0 or 0x20
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed only after DECODE_DONE, before the Meta is built.
        composite.endStructure(descriptor)
        // bits0 comes first, followed by the six locals in descriptor order.
        return Meta(bits0, local0, local1, local2, local3, local4, local5)
    }
    override fun serialize(encoder: Encoder, value: Meta) {
        val composite = encoder.beginStructure(descriptor)
        // A field is written when the format wants defaults or the value differs from its default,
        // so a default solar is skipped when defaults are off.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.solar != "") {
            composite.encodeStringElement(descriptor, 0, value.solar)
        }
        // The check compares against a freshly built GanZhiDraft(), so it depends on GanZhiDraft
        // equality.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.ganZhi != GanZhiDraft()) {
            composite.encodeSerializableElement(descriptor, 1, GanZhiSerializer, value.ganZhi)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.jieQi != "") {
            composite.encodeStringElement(descriptor, 2, value.jieQi)
        }
        // The list comparison is by content, so any non-empty xunKong is written.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.xunKong != emptyList<String>()) {
            composite.encodeSerializableElement(descriptor, 3, Meta.typeSerializers()[3] as KSerializer<List<String>>, value.xunKong)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.methodLabel != "") {
            composite.encodeStringElement(descriptor, 4, value.methodLabel)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.values != emptyList<String>()) {
            composite.encodeSerializableElement(descriptor, 5, Meta.typeSerializers()[5] as KSerializer<List<String>>, value.values)
        }
        composite.endStructure(descriptor)
    }
    /**
     * Meta has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
