/*
 * Serializer for PillarsWidgetSnapshot with five elements: an optional Int schemaVersion, required
 * year, month and day strings, and an optional hour string. deserialize accepts elements in
 * whatever order the decoder reports them. It stores each value, sets one bit per element read,
 * and passes the mask and the raw values to the snapshot constructor. serialize always writes the
 * three required strings. It leaves out schemaVersion when it is 1 and hour when it is empty,
 * unless the format asks for defaults.
 */
package app.reading

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object PillarsWidgetSnapshotSerializer : GeneratedSerializer<PillarsWidgetSnapshot> {
    /**
     * Element positions here are the indices used by childSerializers, the decode branches and the
     * encode calls, so all four must change together.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.welnorio.app.today.PillarsWidgetSnapshot", this, 5).apply {
            addElement("schemaVersion", isOptional = true)
            addElement("year", isOptional = false)
            addElement("month", isOptional = false)
            addElement("day", isOptional = false)
            addElement("hour", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(IntSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): PillarsWidgetSnapshot {
        // One bit per decoded element; the constructor checks required fields and fills in defaults.
        var seen = 0
        // These are placeholders for absent elements. For example, input with only year, month and
        // day gives seen = 0x2 or 0x4 or 0x8 = 0xE, which leaves bits 0x1 and 0x10 clear.
        var schemaVersion = 0
        var year: String? = null
        var month: String? = null
        var day: String? = null
        var hour: String? = null

        val input = decoder.beginStructure(descriptor)
        var keepDecoding = true
        while (keepDecoding) {
            // If a format reports the same index twice, the later value overwrites the earlier one
            // and the bit stays set.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepDecoding = false
                0 -> {
                    schemaVersion = input.decodeIntElement(descriptor, index)
                    seen = seen or 0x1
                }
                1 -> {
                    year = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x2
                }
                2 -> {
                    month = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x4
                }
                3 -> {
                    day = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x8
                }
                4 -> {
                    hour = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)

        return PillarsWidgetSnapshot(seen, schemaVersion, year, month, day, hour)
    }

    override fun serialize(encoder: Encoder, value: PillarsWidgetSnapshot) {
        val output = encoder.beginStructure(descriptor)
        // A schemaVersion of 1 is left out unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.schemaVersion != 1) {
            output.encodeIntElement(descriptor, 0, value.schemaVersion)
        }
        output.encodeStringElement(descriptor, 1, value.year)
        output.encodeStringElement(descriptor, 2, value.month)
        output.encodeStringElement(descriptor, 3, value.day)
        // An empty hour is likewise left out unless defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.hour != "") {
            output.encodeStringElement(descriptor, 4, value.hour)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
