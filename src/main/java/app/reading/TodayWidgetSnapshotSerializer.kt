/*
 * Serializer for TodayWidgetSnapshot with eight elements: an optional Int schemaVersion, required
 * dayKey, dayGanZhi, lunarDate, term, theme and readingLead strings, and an optional mode string.
 * deserialize walks the indices in the order the decoder reports them. It stores each value and
 * sets one bit per element read, then hands the mask and the values to the snapshot constructor.
 * serialize always writes the six required strings. It leaves out schemaVersion when it is 1 and
 * mode when it is "daily", unless the format asks for defaults.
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

internal object TodayWidgetSnapshotSerializer : GeneratedSerializer<TodayWidgetSnapshot> {
    /**
     * Element positions are the indices shared by childSerializers, the decode branches and the
     * encode calls, so all four must change together.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.welnorio.app.today.TodayWidgetSnapshot", this, 8).apply {
            addElement("schemaVersion", isOptional = true)
            addElement("dayKey", isOptional = false)
            addElement("dayGanZhi", isOptional = false)
            addElement("lunarDate", isOptional = false)
            addElement("term", isOptional = false)
            addElement("theme", isOptional = false)
            addElement("readingLead", isOptional = false)
            addElement("mode", isOptional = true)
        }

    /**
     * Index 0 is the only Int element and indices 1 to 7 are strings, matching the
     * decodeIntElement and decodeStringElement calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            IntSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer
        )

    override fun deserialize(decoder: Decoder): TodayWidgetSnapshot {
        // One bit per decoded element; the constructor checks required fields and fills in defaults.
        var seen = 0
        // These are placeholders for elements that never arrive. The mask tells the constructor
        // which of these values were actually read.
        var schemaVersion = 0
        var dayKey: String? = null
        var dayGanZhi: String? = null
        var lunarDate: String? = null
        var term: String? = null
        var theme: String? = null
        var readingLead: String? = null
        var mode: String? = null

        val input = decoder.beginStructure(descriptor)
        var keepDecoding = true
        while (keepDecoding) {
            // If a format reports an index twice, the later value overwrites the earlier one and
            // its bit stays set.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepDecoding = false
                0 -> {
                    schemaVersion = input.decodeIntElement(descriptor, index)
                    seen = seen or 0x1
                }
                1 -> {
                    dayKey = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x2
                }
                2 -> {
                    dayGanZhi = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x4
                }
                3 -> {
                    lunarDate = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x8
                }
                4 -> {
                    term = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x10
                }
                5 -> {
                    theme = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x20
                }
                6 -> {
                    readingLead = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x40
                }
                7 -> {
                    mode = input.decodeStringElement(descriptor, index)
                    seen = seen or 0x80
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)

        // For example, input with all six required strings but no schemaVersion or mode gives seen
        // = 0x2+0x4+0x8+0x10+0x20+0x40 = 0x7E, which leaves bits 0x1 and 0x80 clear.
        return TodayWidgetSnapshot(seen, schemaVersion, dayKey, dayGanZhi, lunarDate, term, theme, readingLead, mode)
    }

    override fun serialize(encoder: Encoder, value: TodayWidgetSnapshot) {
        val output = encoder.beginStructure(descriptor)
        // A schemaVersion of 1 is left out unless the format asks for defaults, so decoding that
        // output leaves bit 0x1 clear.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.schemaVersion != 1) {
            output.encodeIntElement(descriptor, 0, value.schemaVersion)
        }
        output.encodeStringElement(descriptor, 1, value.dayKey)
        output.encodeStringElement(descriptor, 2, value.dayGanZhi)
        output.encodeStringElement(descriptor, 3, value.lunarDate)
        output.encodeStringElement(descriptor, 4, value.term)
        output.encodeStringElement(descriptor, 5, value.theme)
        output.encodeStringElement(descriptor, 6, value.readingLead)
        // A mode of "daily" is dropped in the same way, so on decode its value comes from the
        // constructor's default rather than from the input.
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.mode != "daily") {
            output.encodeStringElement(descriptor, 7, value.mode)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
