/*
 * Serializes ProfileDigestResponse, whose single optional "digest" element is handled by
 * ProfileDigestSerializer. deserialize sets a bit once the element appears and otherwise builds
 * the response from its defaults. serialize skips the element when it equals a new default
 * ProfileDigest, unless the encoder asks for defaults.
 */
package app.concern

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ProfileDigestResponseSerializer : GeneratedSerializer<ProfileDigestResponse> {
    /**
     * One element at index 0, marked optional so a format accepts input without it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.welnorio.app.me.ProfileDigestResponse", this, 1,
    ).apply { addElement("digest", true) }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ProfileDigestSerializer)

    override fun deserialize(decoder: Decoder): ProfileDigestResponse {
        val composite = decoder.beginStructure(descriptor)
        var digest: ProfileDigest? = null
        var seen = 0
        var reading = true
        while (reading) {
            // Any index other than 0 or DECODE_DONE is rejected with UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    // The previous value is passed in, so a repeated key is decoded against the
                    // first one.
                    digest = composite.decodeSerializableElement(descriptor, 0, ProfileDigestSerializer, digest)
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // A missing "digest" element falls back to the default digest.
        return if (seen and 1 != 0) ProfileDigestResponse(digest!!) else ProfileDigestResponse()
    }

    override fun serialize(encoder: Encoder, value: ProfileDigestResponse) {
        val composite = encoder.beginStructure(descriptor)
        // Compared by equality with a newly built default; a JSON format with encodeDefaults off
        // writes {} for a default digest.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.digest != ProfileDigest()) {
            composite.encodeSerializableElement(descriptor, 0, ProfileDigestSerializer, value.digest)
        }
        composite.endStructure(descriptor)
    }
}
