/*
 * Reads and writes ZhiShi as a structure with an optional door string at index 0 and an optional
 * palace int at index 1. deserialize collects whatever elements appear, defaulting door to an
 * empty string and palace to 0. serialize omits either element while it equals that default,
 * unless the format asks for defaults. The descriptor, the index cases and the encode calls all
 * use the same indices.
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
object ZhiShiSerializer : GeneratedSerializer<ZhiShi> {
    /**
     * Order matches the descriptor: door, then palace.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): ZhiShi {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var loopCondition = true
        var elementDoor: String? = null
        // Unlike door, palace starts at its default directly, since an Int needs no null marker.
        var elementPalace = 0
        while (loopCondition) {
            // Later duplicates overwrite earlier ones; any index other than 0 or 1 throws
            // SerializationException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                // -1: no more elements to read
                -1 -> loopCondition = false
                0 -> {
                    elementDoor = compositeDecoder.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    elementPalace = compositeDecoder.decodeIntElement(descriptor, 1)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: input with only palace 4 gives ZhiShi(door="", palace=4).
        return ZhiShi(
            door = elementDoor.orEmpty(),
            palace = elementPalace,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: ZhiShi,
    ) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // An empty door is left out under the same default rule.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.door != "") {
            compositeEncoder.encodeStringElement(descriptor, 0, value.door)
        }
        // A palace of 0 cannot be told apart from an absent one, so it is skipped here and read
        // back as 0.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.palace != 0) {
            compositeEncoder.encodeIntElement(descriptor, 1, value.palace)
        }
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * ZhiShi has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.welnorio.app.cast.QimenPan.ZhiShi") {
            element("door", String.serializer().descriptor, isOptional = true)
            element("palace", Int.serializer().descriptor, isOptional = true)
        }
}
