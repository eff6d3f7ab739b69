/*
 * Writes and reads a ConsultationDraft as a structure with three elements: text, pending and
 * uiSource. deserialize takes elements in whatever order the decoder reports them and stops at
 * DECODE_DONE. Absent elements fall back to the defaults passed into the constructor. serialize
 * leaves out any element that still equals its default, unless the encoder asks for defaults. The
 * indices 0, 1 and 2 must agree across the descriptor, childSerializers and both methods.
 */
package app.ask

import G3.u_2
import app.net.ConsultationSubmission
import kotlinx.serialization.ExperimentalSerializationApi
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
import kotlinx.serialization.json.c_2

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ConsultationDraftSerializer : GeneratedSerializer<ConsultationDraft> {
    /**
     * All three elements are added as optional (true). That lets any of them be missing from the
     * input without a decoding error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.welnorio.app.ask.ConsultationDraft",
        this,
        3,
    ).apply {
        addElement("text", true)
        addElement("pending", true)
        addElement("uiSource", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val pendingSerializer = ConsultationSubmission.serializer().nullable
        val uiSourceSerializer = u_2.nullable
        // The order of the returned array must follow the descriptor's element indices.
        return arrayOf(String.serializer(), pendingSerializer, uiSourceSerializer)
    }

    override fun deserialize(decoder: Decoder): ConsultationDraft {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var text: String? = null
        var pending: ConsultationSubmission? = null
        var uiSource: c_2? = null
        loop@ while (true) {
            // Elements can arrive in any order. Any index other than 0, 1 or 2 throws
            // UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> text = composite.decodeStringElement(descriptor, 0)
                // The value decoded so far is passed as the old value, so a repeated element is
                // decoded on top of the earlier one.
                1 -> pending = composite.decodeNullableSerializableElement(
                    descriptor, 1, ConsultationSubmission.serializer(), pending,
                )
                2 -> uiSource = composite.decodeNullableSerializableElement(descriptor, 2, u_2, uiSource)
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure has to be closed after the loop ends and before the draft is built.
        composite.endStructure(descriptor)
        // Fields that were not present keep the class defaults.
        return ConsultationDraft(text = text ?: "", pending = pending, uiSource = uiSource)
    }

    override fun serialize(encoder: Encoder, value: ConsultationDraft) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Each check skips a default value. Example: with defaults not requested, a draft with
        // empty text and a null pending writes only uiSource, and only if uiSource is set.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.text != "") {
            composite.encodeStringElement(descriptor, 0, value.text)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.pending != null) {
            composite.encodeNullableSerializableElement(
                descriptor, 1, ConsultationSubmission.serializer(), value.pending,
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.uiSource != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, u_2, value.uiSource)
        }
        composite.endStructure(descriptor)
    }

    /**
     * The draft has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf()
}
