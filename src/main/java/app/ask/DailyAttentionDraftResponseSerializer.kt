/*
 * Reads and writes DailyAttentionDraftResponse through kotlinx.serialization with three optional
 * elements: a day string, a list of DailyAttentionCandidate items and a draft token string. The
 * descriptor fixes element indices 0, 1 and 2, and deserialize, serialize and childSerializers all
 * rely on that order. The items serializer at index 1 comes from
 * DailyAttentionDraftResponse.childSerializers. Decoding builds a presence bit mask that reaches
 * the constructor as seen1, and encoding skips elements that hold their empty value unless the
 * format asks for defaults.
 */
package app.ask

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object DailyAttentionDraftResponseSerializer : GeneratedSerializer<DailyAttentionDraftResponse> {
            /**
             * The order of addElement calls defines the indices, and marking every element
             * optional means input does not have to contain any of them.
             */
            override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.ask.DailyAttentionDraftResponse", this, 3).apply {
                addElement("day", isOptional = true)
                addElement("items", isOptional = true)
                addElement("draftToken", isOptional = true)
            }

            /**
             * Only the list needs a serializer from the companion; both string elements use
             * StringSerializer.
             */
            override fun childSerializers(): Array<KSerializer<*>> {
                val childSerializers = DailyAttentionDraftResponse.childSerializers
                return arrayOf(
                    StringSerializer,
                    childSerializers[1],
                    StringSerializer,
                )
            }

            override fun deserialize(decoder: Decoder): DailyAttentionDraftResponse {
                val decoder = decoder.beginStructure(descriptor)
                val typeArguments = DailyAttentionDraftResponse.childSerializers

                // Bit 0x1 marks day, 0x2 items and 0x4 draftToken, so input that contains only
                // items yields 2, which is passed on as seen1.
                var bitField = 0
                var index: Int
                var day: String? = null
                var items: List<DailyAttentionCandidate>? = null
                var draftToken: String? = null
                var isProceed = true
                while (isProceed) {
                    // The loop runs until the decoder reports DECODE_DONE, and any index outside
                    // 0..2 ends decoding with UnknownFieldException.
                    index = decoder.decodeElementIndex(descriptor)
                    when (index) {
                        DECODE_DONE -> {
                            isProceed = false
                        }

                        0 -> {
                            day = decoder.decodeStringElement(descriptor, 0)
                            bitField = bitField or 0x00000001
                        }

                        1 -> {
                            // The current items value is passed as the previous value, so a
                            // repeated items key is handed the list decoded earlier.
                            items = decoder.decodeSerializableElement(descriptor, 1, typeArguments[1], items) as List<DailyAttentionCandidate>?
                            bitField = bitField or 0x00000002
                        }

                        2 -> {
                            draftToken = decoder.decodeStringElement(descriptor, 2)
                            bitField = bitField or 0x00000004
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
                // endStructure must follow the loop so the decoder closes the structure opened by
                // beginStructure.
                decoder.endStructure(descriptor)
                return DailyAttentionDraftResponse(
                    seen1 = bitField,
                    day = day,
                    draftToken = draftToken,
                    items = items,
                )
            }

            override fun serialize(encoder: Encoder, value: DailyAttentionDraftResponse) {
                val encoder = encoder.beginStructure(descriptor)
                var defaultFlags = 0
                // Each element is written when the format asks for defaults or its value is
                // non-empty. With defaults off, a response with an empty day and empty items
                // writes only a non-empty draftToken.
                if (encoder.shouldEncodeElementDefault(descriptor, 0) || value.day != "") {
                    defaultFlags = defaultFlags or 0x00000001
                }
                if (encoder.shouldEncodeElementDefault(descriptor, 1) || value.items != emptyList<DailyAttentionCandidate>()) {
                    defaultFlags = defaultFlags or 0x00000002
                }
                if (encoder.shouldEncodeElementDefault(descriptor, 2) || value.draftToken != "") {
                    defaultFlags = defaultFlags or 0x00000004
                }
                if (defaultFlags and 0x00000001 != 0) encoder.encodeStringElement(descriptor, 0, value.day)
                if (defaultFlags and 0x00000002 != 0) encoder.encodeSerializableElement(descriptor, 1, DailyAttentionDraftResponse.childSerializers[1] as KSerializer<List<DailyAttentionCandidate>>, value.items)
                if (defaultFlags and 0x00000004 != 0) encoder.encodeStringElement(descriptor, 2, value.draftToken)
                encoder.endStructure(descriptor)
            }

            override fun typeParametersSerializers(): Array<KSerializer<*>> {
                // The type takes no type parameters, so the array is empty.
                return EMPTY_SERIALIZER_ARRAY
            }
        }
