/*
 * Converts a GanZhi2 to and from a structure of four string elements (year, month, day and hour),
 * either on its own or nested inside CastMomentSerializer. serialize writes each string only when
 * it is non-empty or the format asks for defaults, so an all-empty value encodes as an empty
 * structure. deserialize reads elements in whatever order the decoder yields them, keeps each in a
 * nullable local and marks it in a bitmask. It then passes the mask and the possibly-null strings
 * to the GanZhi2 constructor.
 */
package app.divination

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object GanZhiSerializer3 : GeneratedSerializer<GanZhi2> {

    override val descriptor: SerialDescriptor

    init {
        // The 4 must equal the number of addElement calls. The order of those calls assigns
        // indexes 0 to 3, which serialize and deserialize use directly.
        val builder = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.CastMoment.GanZhi", this, 4)
        builder.addElement("year", true)
        builder.addElement("month", true)
        builder.addElement("day", true)
        builder.addElement("hour", true)
        this.descriptor = builder
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * One serializer per element, in descriptor order; all four are non-null strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
    )

    override fun serialize(encoder: Encoder, value: GanZhi2) {
        encoder.beginStructure(this.descriptor).apply {
            if (shouldEncodeElementDefault(this@GanZhiSerializer3.descriptor, 0) || !((value.year == ""))) {
                encodeStringElement(this@GanZhiSerializer3.descriptor, 0, value.year)
            }
            if (shouldEncodeElementDefault(this@GanZhiSerializer3.descriptor, 1) || !((value.month == ""))) {
                encodeStringElement(this@GanZhiSerializer3.descriptor, 1, value.month)
            }
            if (shouldEncodeElementDefault(this@GanZhiSerializer3.descriptor, 2) || !((value.day == ""))) {
                encodeStringElement(this@GanZhiSerializer3.descriptor, 2, value.day)
            }
            if (shouldEncodeElementDefault(this@GanZhiSerializer3.descriptor, 3) || !((value.hour == ""))) {
                encodeStringElement(this@GanZhiSerializer3.descriptor, 3, value.hour)
            }
            endStructure(this@GanZhiSerializer3.descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): GanZhi2 {
        val descriptor = this.descriptor
        // Máscara de bits de los campos leídos.
        var seen = 0
        var reading = true
        val dec = decoder.beginStructure(descriptor)
        var year: String? = null
        var month: String? = null
        var day: String? = null
        var hour: String? = null
        while (reading) {
            // Index -1 ends the loop as the decoder's done signal. An index above 3 matches no
            // element and throws UnknownFieldException.
            when (val index = dec.decodeElementIndex(this.descriptor)) {
                0 -> {
                    year = dec.decodeStringElement(this.descriptor, index)
                    seen = seen or 1
                }

                1 -> {
                    month = dec.decodeStringElement(this.descriptor, index)
                    seen = seen or 2
                }

                2 -> {
                    day = dec.decodeStringElement(this.descriptor, index)
                    seen = seen or 4
                }

                3 -> {
                    hour = dec.decodeStringElement(this.descriptor, index)
                    // Example: input with only year and hour gives seen = 1 or 8 = 9, leaving
                    // month and day null.
                    seen = seen or 8
                }

                -1 -> {
                    reading = false
                }

                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // The mask goes second, right after year, not in the field order used above.
        return GanZhi2(year, seen, month, day, hour)
    }
}
