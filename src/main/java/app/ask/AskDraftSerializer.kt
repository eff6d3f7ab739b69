/*
 * Converts an AskDraft to and from a five-element structure whose indexes run in a fixed order:
 * text, quoteEnvelope, sourceRoundId, matterId and uiSource. deserialize reads elements in
 * whatever order the decoder reports them, keeps each in a local variable, and builds the AskDraft
 * once input ends. serialize writes an element only when the encoder asks for defaults or the
 * value differs from its default. All five elements are optional in the descriptor, so any of them
 * may be missing from the input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.ask

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AskDraftSerializer : GeneratedSerializer<AskDraft> {
    /**
     * These serializers are listed by element index, so their order must match the addElement
     * calls in descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, G3.u_2.a.nullable)

    override fun deserialize(decoder: Decoder): AskDraft {
        var text: String? = null
        var quoteEnvelope: String? = null
        var sourceRoundId: String? = null
        var matterId: String? = null
        var uiSource: kotlinx.serialization.json.c_2? = null
        val composite = decoder.beginStructure(descriptor)
        // The loop runs until DECODE_DONE, taking indexes in input order. If an index appears
        // twice, the later value replaces the earlier one, since each nullable decode is passed
        // the previous value.
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> text = composite.decodeStringElement(descriptor, 0)
                1 -> quoteEnvelope = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, quoteEnvelope)
                2 -> sourceRoundId = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, sourceRoundId)
                3 -> matterId = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer().nullable, matterId)
                4 -> uiSource = composite.decodeNullableSerializableElement(descriptor, 4, G3.u_2.a.nullable, uiSource)
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure has to follow the loop so the decoder can finish the structure it opened.
        composite.endStructure(descriptor)
        // Absent text falls back to an empty string. For example, input holding only matterId "m1"
        // yields AskDraft("", null, null, "m1", null).
        return AskDraft(text ?: "", quoteEnvelope, sourceRoundId, matterId, uiSource)
    }

    override fun serialize(encoder: Encoder, value: AskDraft) {
        val output = encoder.beginStructure(descriptor)
        // An empty text is skipped unless defaults are requested, which matches the empty-string
        // fallback in deserialize.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.text != "") {
            output.encodeStringElement(descriptor, 0, value.text)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.quoteEnvelope != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, value.quoteEnvelope)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.sourceRoundId != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, value.sourceRoundId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.matterId != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer().nullable, value.matterId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.uiSource != null) {
            output.encodeNullableSerializableElement(descriptor, 4, G3.u_2.a.nullable, value.uiSource)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Each addElement call sets its element's index by its position, and the true flag marks that
     * element optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.ask.AskDraft", this, 5).apply {
        addElement("text", true)
        addElement("quoteEnvelope", true)
        addElement("sourceRoundId", true)
        addElement("matterId", true)
        addElement("uiSource", true)
    }
}
