/*
 * Converts QuestionRecord to and from any kotlinx.serialization format as eight named elements at
 * fixed indices 0 to 7. The descriptor sets each element's name and whether it is optional.
 * childSerializers lists the serializer for each index, and deserialize and serialize address
 * elements by those same indices. Decoding accepts elements in any order and records which ones
 * arrived in a bit mask passed to the record's constructor. Encoding writes question and startedAt
 * every time, and writes the six nullable elements only when they are non-null or the format asks
 * for defaults.
 */
package app.ask

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonElement

/**
 * Serializer for [QuestionRecord].
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object InflightRecordSerializer : GeneratedSerializer<QuestionRecord> {
    /**
     * The count 8 must match the eight addElement calls. The boolean marks an element as optional,
     * so question and startedAt are required and the other six may be absent.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.ask.AskInflight.Record", this, 8).also { descriptor ->
        descriptor.addElement("question", false)
        descriptor.addElement("startedAt", false)
        descriptor.addElement("requestId", true)
        descriptor.addElement("jobId", true)
        descriptor.addElement("sourceRoundId", true)
        descriptor.addElement("ownerKey", true)
        descriptor.addElement("matterId", true)
        descriptor.addElement("uiSource", true)
    }

    /**
     * Entry i must match descriptor element i and the type that deserialize reads at index i.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Long.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        JsonElement.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): QuestionRecord {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var question: String? = null
        // A Long cannot be null, so 0 stays here until element 1 is read; the mask, not this
        // value, shows whether it was present.
        var startedAt: Long = 0
        var requestId: String? = null
        var jobId: String? = null
        var sourceRoundId: String? = null
        var ownerKey: String? = null
        var matterId: String? = null
        var uiSource: JsonElement? = null
        // Bit i is set once element i is read. For example, input holding only question and
        // startedAt gives 0b11 = 3.
        var bitMask: Int = 0
        var done = false
        while (!done) {
            // decodeElementIndex gives the next element's index, or -1 when the structure ends.
            // Any other index outside 0..7 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> {
                    question = composite.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 0b1
                }
                1 -> {
                    startedAt = composite.decodeLongElement(descriptor, 1)
                    bitMask = bitMask or 0b10
                }
                2 -> {
                    // If element 2 appears twice, the later value is kept.
                    requestId = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), requestId)
                    bitMask = bitMask or 0b100
                }
                3 -> {
                    jobId = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), jobId)
                    bitMask = bitMask or 0b1000
                }
                4 -> {
                    sourceRoundId = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), sourceRoundId)
                    bitMask = bitMask or 0b10000
                }
                5 -> {
                    ownerKey = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), ownerKey)
                    bitMask = bitMask or 0b100000
                }
                6 -> {
                    matterId = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), matterId)
                    bitMask = bitMask or 0b1000000
                }
                7 -> {
                    uiSource = composite.decodeNullableSerializableElement(descriptor, 7, JsonElement.serializer(), uiSource)
                    bitMask = bitMask or 0b10000000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure opened by beginStructure, so the decoder is no longer left inside
        // it.
        composite.endStructure(descriptor)
        // The mask tells the record which elements were present in the input.
        return QuestionRecord(
            bitMask,
            question,
            startedAt,
            requestId,
            jobId,
            sourceRoundId,
            ownerKey,
            matterId,
            uiSource
        )
    }

    /**
     * Each optional element is written when it is non-null or when shouldEncodeElementDefault says
     * the format encodes defaults. Otherwise a null field is left out of the output.
     */
    override fun serialize(encoder: Encoder, value: QuestionRecord) {
        val descriptor = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.question)
        composite.encodeLongElement(descriptor, 1, value.startedAt)
        // For example, a null requestId with defaults not encoded writes nothing for index 2, and
        // decoding that output later leaves bit 2 clear.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.requestId != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.requestId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.jobId != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.jobId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.sourceRoundId != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.sourceRoundId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.ownerKey != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.ownerKey)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.matterId != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.matterId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.uiSource != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, JsonElement.serializer(), value.uiSource)
        }
        composite.endStructure(descriptor)
    }

    /**
     * QuestionRecord has no type parameters, so there are no serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
