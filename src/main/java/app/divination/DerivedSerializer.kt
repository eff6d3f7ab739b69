/*
 * Hand-written kotlinx.serialization serializer for Derived, a two-field record with a string name
 * and an integer list yao. The descriptor, childSerializers, serialize and deserialize all use the
 * same element order, name at index 0 and yao at index 1, so the indices in each method must stay
 * aligned with the descriptor. The list serializer is taken from Derived.serializers at index 1
 * rather than built here.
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
internal object DerivedSerializer : GeneratedSerializer<Derived> {
    /**
     * Both elements are marked optional, so input missing either key still decodes, falling back
     * to an empty name or an empty list.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.cast.GuaChart.Derived") { element("name", String.serializer().descriptor, isOptional = true); element("yao", Derived.serializers[1].descriptor, isOptional = true) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Derived.serializers[1])
    // Fields equal to their defaults are skipped unless the format asks for defaults.
    override fun serialize(encoder: Encoder, value: Derived) { val out = encoder.beginStructure(descriptor); if (out.shouldEncodeElementDefault(descriptor, 0) || value.name != "") out.encodeStringElement(descriptor, 0, value.name); if (out.shouldEncodeElementDefault(descriptor, 1) || value.yao != emptyList<Int>()) out.encodeSerializableElement(descriptor, 1, Derived.serializers[1] as KSerializer<List<Int>>, value.yao); out.endStructure(descriptor) }
    /**
     * Index -1 ends the loop, and absent keys leave their locals null, so a payload holding only
     * yao yields name "" with that list.
     */
    override fun deserialize(decoder: Decoder): Derived { val input = decoder.beginStructure(descriptor); val serializers = Derived.serializers; var name: String? = null; var yao: List<Int>? = null; while (true) { when (val index = input.decodeElementIndex(descriptor)) { -1 -> break; 0 -> { name = input.decodeStringElement(descriptor, 0) }; 1 -> { yao = input.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<Int>>, yao) }; else -> throw SerializationException("Unknown field index: $index") } }; input.endStructure(descriptor); return Derived(name = name.orEmpty(), yao = yao ?: emptyList()) }
}
