/*
 * Converts Target to and from a five-element structure. On output, each field is skipped when it
 * equals its default (null or false), unless the format asks for defaults. Decoding starts every
 * local at that same default, so omitted fields come back unchanged.
 */
package app.divination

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
object TargetSerializer : GeneratedSerializer<Target> {
    /**
     * Declaration order sets the indices: 0 pos, 1 ganZhi, 2 fu, 3 underPos, 4 canRise.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.cast.LiuyaoPan.Target") {
        element<Int?>("pos", isOptional = true)
        element<String?>("ganZhi", isOptional = true)
        element<Boolean>("fu", isOptional = true)
        element<Int?>("underPos", isOptional = true)
        element<Boolean>("canRise", isOptional = true)
    }

    /**
     * Nullable wrappers for the three optional values, in the same index order as the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            Int.serializer().nullable,
            Boolean.serializer()
        )
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    override fun serialize(encoder: Encoder, value: Target): Unit {
        val compositeOutput = encoder.beginStructure(descriptor)
        // Nullable elements go through encodeNullableSerializableElement with the non-null
        // serializer, so a forced default is written as an explicit null.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.pos != null) compositeOutput.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.pos)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.ganZhi != null) compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.ganZhi)
        // Booleans are compared with false, their default; for example, fu = true is always
        // written, while fu = false is written only when defaults are forced.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.fu != false) compositeOutput.encodeBooleanElement(descriptor, 2, value.fu)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.underPos != null) compositeOutput.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.underPos)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.canRise != false) compositeOutput.encodeBooleanElement(descriptor, 4, value.canRise)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Target {
        var posLocal: Int?
        var ganZhiLocal: String?
        var underPosLocal: Int?
        val compositeInput = decoder.beginStructure(descriptor)
        // Locals hold the constructor defaults, so a field absent from input keeps its default.
        var fu: Boolean
        var canRise = false
        posLocal = null
        ganZhiLocal = null
        fu = false
        underPosLocal = null
        var strEnd = true
        while (strEnd) {
            // Holds the next element index from input. Cases can match in any order, -1 ends the
            // loop, and any other value throws SerializationException.
            val canRise2 = compositeInput.decodeElementIndex(descriptor)
            when (canRise2) {
                // The current value is passed in as the previous one. A duplicate key replaces it,
                // and an explicit null in input sets the field back to null.
                0 -> posLocal = compositeInput.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), posLocal)
                1 -> ganZhiLocal = compositeInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), ganZhiLocal)
                4 -> canRise = compositeInput.decodeBooleanElement(descriptor, 4)
                3 -> underPosLocal = compositeInput.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), underPosLocal)
                2 -> fu = compositeInput.decodeBooleanElement(descriptor, 2)
                -1 -> strEnd = false
                else -> throw SerializationException("An unknown field for index $canRise2")
            }
        }

        compositeInput.endStructure(descriptor)
        // Arguments follow the constructor order pos, ganZhi, fu, underPos, canRise, which differs
        // from the order of the cases in the when.
        return Target(posLocal, ganZhiLocal, fu, underPosLocal, canRise)
    }
}
