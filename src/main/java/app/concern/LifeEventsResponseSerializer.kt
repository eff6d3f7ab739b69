/*
 * Encodes and decodes LifeEventsResponse by hand through kotlinx.serialization. The descriptor
 * fixes five optional elements at indices 0 to 4. serialize, deserialize and childSerializers all
 * address elements by those indices and take the two list serializers from
 * LifeEventsResponse.serializers. On output, an element still equal to its default is skipped
 * unless the format asks for defaults. On input, a missing element falls back to the same default.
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
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object LifeEventsResponseSerializer : GeneratedSerializer<LifeEventsResponse> {
    /**
     * Element order here sets indices 0 to 4, so reordering means changing serialize, deserialize
     * and childSerializers together; each element is optional because each property has a default.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.me.LifeEventsResponse") {
        element("items", LifeEventsResponse.serializers[0]!!.descriptor, isOptional = true)
        element("categories", LifeEventsResponse.serializers[1]!!.descriptor, isOptional = true)
        element<Int?>("birthYear", isOptional = true)
        element<Int?>("limit", isOptional = true)
        element<Int?>("noteMax", isOptional = true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: LifeEventsResponse) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        val childSerializers = LifeEventsResponse.serializers
        // An element is written only when the format requests defaults or the value differs from
        // its default; for example, an empty items list and a null birthYear are both omitted.
        if (output.shouldEncodeElementDefault(descriptor, 0) || (value.items != emptyList<Any?>()))
        output.encodeSerializableElement(descriptor, 0, childSerializers[0] as KSerializer<List<LifeEvent>>, value.items)
        if (output.shouldEncodeElementDefault(descriptor, 1) || (value.categories != emptyList<Any?>()))
        output.encodeSerializableElement(descriptor, 1, childSerializers[1] as KSerializer<List<LifeEventCategory>>, value.categories)
        if (output.shouldEncodeElementDefault(descriptor, 2) || (value.birthYear != null))
        output.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.birthYear)
        if (output.shouldEncodeElementDefault(descriptor, 3) || (value.limit != null))
        output.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.limit)
        if (output.shouldEncodeElementDefault(descriptor, 4) || (value.noteMax != null))
        output.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.noteMax)
        // endStructure closes the structure opened by beginStructure and must come after every
        // element is written.
        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): LifeEventsResponse {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        val childSerializers = LifeEventsResponse.serializers
        // Null means the element has not been seen yet; for the Int? fields an absent key and an
        // explicit null both end as null.
        var items: List<LifeEvent>? = null
        var categories: List<LifeEventCategory>? = null
        var birthYear: Int? = null
        var limit: Int? = null
        var noteMax: Int? = null
        var reading = true
        while(reading) {
            // Elements arrive in input order, not index order, and the loop stops when
            // decodeElementIndex returns -1; any other unmapped index is rejected with
            // SerializationException.
            when(val element = input.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                // The cast is unchecked and relies on slot 0 holding the List<LifeEvent>
                // serializer set up in LifeEventsResponse.
                0 -> items = input.decodeSerializableElement(descriptor, 0, childSerializers[0] as KSerializer<List<LifeEvent>>, items)
                1 -> categories = input.decodeSerializableElement(descriptor, 1, childSerializers[1] as KSerializer<List<LifeEventCategory>>, categories)
                2 -> birthYear = input.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), birthYear)
                3 -> limit = input.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), limit)
                4 -> noteMax = input.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), noteMax)
                else -> throw SerializationException("An unknown field for index $element")
            }
        }
        // Must run after the loop so the decoder can finish the structure it opened.
        input.endStructure(descriptor)
        // Absent lists become empty lists to match the constructor defaults, so an input with no
        // keys yields empty items and categories and three null integers.
        return LifeEventsResponse(items ?: emptyList(), categories ?: emptyList<LifeEventCategory>(), birthYear, limit, noteMax)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = LifeEventsResponse.serializers
        // The !! depends on slots 0 and 1 of LifeEventsResponse.serializers being non-null, while
        // the Int serializers are made nullable to match the Int? elements.
        return arrayOf<KSerializer<*>>(childSerializers[0]!!, childSerializers[1]!!, Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        // Empty because LifeEventsResponse takes no type parameters.
        return emptyArray()
    }
}
