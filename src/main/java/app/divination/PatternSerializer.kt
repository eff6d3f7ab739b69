/*
 * Hand-written kotlinx.serialization serializer for Pattern3 with four optional elements: palace,
 * name, kind and note at indices 0 to 3. The descriptor, childSerializers, serialize and
 * deserialize share that order, so adding or moving a field means changing all four together.
 * Encoding writes only non-default values unless the format requests defaults, and decoding
 * restores the defaults for anything absent.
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
internal object PatternSerializer : GeneratedSerializer<Pattern3> {
    /**
     * All four elements are marked optional, which lets decoding accept input that omits any of
     * them.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.cast.QimenPan.Pattern") { element("palace", Int.serializer().descriptor, isOptional = true); element("name", String.serializer().descriptor, isOptional = true); element("kind", String.serializer().descriptor, isOptional = true); element("note", String.serializer().descriptor, isOptional = true) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), String.serializer(), String.serializer(), String.serializer())
    // Fields equal to their defaults are skipped unless the format asks for defaults.
    override fun serialize(encoder: Encoder, value: Pattern3) { val out = encoder.beginStructure(descriptor); if (out.shouldEncodeElementDefault(descriptor, 0) || value.palace != 0) out.encodeIntElement(descriptor, 0, value.palace); if (out.shouldEncodeElementDefault(descriptor, 1) || value.name != "") out.encodeStringElement(descriptor, 1, value.name); if (out.shouldEncodeElementDefault(descriptor, 2) || value.kind != "") out.encodeStringElement(descriptor, 2, value.kind); if (out.shouldEncodeElementDefault(descriptor, 3) || value.note != "") out.encodeStringElement(descriptor, 3, value.note); out.endStructure(descriptor) }
    /**
     * Locals start at 0 or null and are filled as keys arrive in any order, and a repeated key
     * overwrites the earlier value. For example, input holding only palace 4 and kind "x" returns
     * Pattern3(4, "", "x", ""). Index -1 signals the end of the structure, and any other unlisted
     * index throws SerializationException.
     */
    override fun deserialize(decoder: Decoder): Pattern3 { val input = decoder.beginStructure(descriptor); var number = 0; var name: String? = null; var text: String? = null; var note: String? = null; while (true) { when (val index = input.decodeElementIndex(descriptor)) { -1 -> break; 0 -> { number = input.decodeIntElement(descriptor, 0) }; 1 -> { name = input.decodeStringElement(descriptor, 1) }; 2 -> { text = input.decodeStringElement(descriptor, 2) }; 3 -> { note = input.decodeStringElement(descriptor, 3) }; else -> throw SerializationException("Unknown field index: $index") } }; input.endStructure(descriptor); return Pattern3(palace = number, name = name.orEmpty(), kind = text.orEmpty(), note = note.orEmpty()) }
}
