/*
 * Hand-written kotlinx.serialization serializer for Role2 with four optional elements: a relation
 * string, the positions and moving integer lists, and a hidden flag, at indices 0 to 3. The two
 * list serializers come from Role2.serializers at indices 1 and 2 and are cast to
 * KSerializer<List<Int>> at each use, which is why unchecked casts are suppressed. Every method
 * keeps the descriptor's index order, so a field change touches all of them.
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

@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object RoleSerializer : GeneratedSerializer<Role2> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.cast.LiuyaoPan.Role") { element("relation", String.serializer().descriptor, isOptional = true); element("positions", Role2.serializers[1].descriptor, isOptional = true); element("moving", Role2.serializers[2].descriptor, isOptional = true); element("hidden", Boolean.serializer().descriptor, isOptional = true) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Role2.serializers[1], Role2.serializers[2], Boolean.serializer())
    // Fields equal to their defaults are skipped unless the format asks for defaults.
    override fun serialize(encoder: Encoder, value: Role2) { val out = encoder.beginStructure(descriptor); if (out.shouldEncodeElementDefault(descriptor, 0) || value.relation != "") out.encodeStringElement(descriptor, 0, value.relation); if (out.shouldEncodeElementDefault(descriptor, 1) || value.positions != emptyList<Int>()) out.encodeSerializableElement(descriptor, 1, Role2.serializers[1] as KSerializer<List<Int>>, value.positions); if (out.shouldEncodeElementDefault(descriptor, 2) || value.moving != emptyList<Int>()) out.encodeSerializableElement(descriptor, 2, Role2.serializers[2] as KSerializer<List<Int>>, value.moving); if (out.shouldEncodeElementDefault(descriptor, 3) || value.hidden) out.encodeBooleanElement(descriptor, 3, value.hidden); out.endStructure(descriptor) }
    /**
     * The local named relation receives index 1 and is passed to positions, while position
     * receives index 2 and becomes moving. Missing lists fall back to position2, a missing
     * relation to "", and a missing hidden to false; -1 ends the loop and any other index throws.
     */
    override fun deserialize(decoder: Decoder): Role2 { val input = decoder.beginStructure(descriptor); var text: String? = null; var relation: List<Int>? = null; var position: List<Int>? = null; var hidden = false; while (true) { when (val index = input.decodeElementIndex(descriptor)) { -1 -> break; 0 -> { text = input.decodeStringElement(descriptor, 0) }; 1 -> { relation = input.decodeSerializableElement(descriptor, 1, Role2.serializers[1] as KSerializer<List<Int>>, relation) }; 2 -> { position = input.decodeSerializableElement(descriptor, 2, Role2.serializers[2] as KSerializer<List<Int>>, position) }; 3 -> { hidden = input.decodeBooleanElement(descriptor, 3) }; else -> throw SerializationException("Unknown field index: $index") } }; input.endStructure(descriptor); return Role2(relation = text.orEmpty(), positions = relation ?: position2, moving = position ?: position2, hidden = hidden) }
    /**
     * Shared empty list returned for whichever list fields the input omits.
     */
    private val position2: List<Int> = emptyList()
}
