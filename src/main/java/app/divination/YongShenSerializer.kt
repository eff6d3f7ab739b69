/*
 * Converts YongShen to and from a six-element structure: a stem, a palace number and a palace name
 * for the day, then the same three for the hour. Every element is optional. serialize omits
 * strings equal to empty and ints equal to 0 unless the format requests defaults, and deserialize
 * restores those same values for anything missing. The descriptor, childSerializers and both
 * directions share index positions 0 to 5, so reordering one requires reordering all.
 */
package app.divination

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object YongShenSerializer : GeneratedSerializer<YongShen> {
    /**
     * Indices: 0 dayStem, 1 dayPalace, 2 dayPalaceName, 3 hourStem, 4 hourPalace, 5
     * hourPalaceName; the day triple comes before the hour triple.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.cast.QimenPan.YongShen") {
        element<String>("dayStem", isOptional = true)
        element<Int>("dayPalace", isOptional = true)
        element<String>("dayPalaceName", isOptional = true)
        element<String>("hourStem", isOptional = true)
        element<Int>("hourPalace", isOptional = true)
        element<String>("hourPalaceName", isOptional = true)
    }

    /**
     * Element serializers by index: String, Int, String, repeated for the day and then the hour.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val arrayLocal: Array<KSerializer<*>> = arrayOf(
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            String.serializer()
        )
        return arrayLocal
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    /**
     * Writes the elements in index order, comparing each with its default before encoding.
     */
    override fun serialize(encoder: Encoder, value: YongShen): Unit {
        val compositeOutput = encoder.beginStructure(descriptor)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.dayStem != "") compositeOutput.encodeStringElement(descriptor, 0, value.dayStem)
        // Int fields treat 0 as the default; for example, dayPalace = 0 is dropped under Json's
        // default settings, while dayPalace = 3 is written.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.dayPalace != 0) compositeOutput.encodeIntElement(descriptor, 1, value.dayPalace)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.dayPalaceName != "") compositeOutput.encodeStringElement(descriptor, 2, value.dayPalaceName)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.hourStem != "") compositeOutput.encodeStringElement(descriptor, 3, value.hourStem)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.hourPalace != 0) compositeOutput.encodeIntElement(descriptor, 4, value.hourPalace)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.hourPalaceName != "") compositeOutput.encodeStringElement(descriptor, 5, value.hourPalaceName)
        compositeOutput.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): YongShen {
        val compositeInput = decoder.beginStructure(descriptor)
        // Ints start at 0 and strings at null; both end up at the same defaults that serialize
        // omits.
        var hourPalace = 0
        var hourPalaceNameLocal: String? = null
        var dayPalaceLocal = 0
        var dayStemLocal: String? = null
        var dayPalaceNameLocal: String? = null
        var hourStemLocal: String? = null
        var bl = true
        while (bl) {
            // Indices follow input order, not descriptor order. -1 ends the object and an unknown
            // index throws SerializationException.
            val enableFeatures = compositeInput.decodeElementIndex(descriptor)
            // Each case uses the decode call that matches the element's type in childSerializers,
            // and a repeated index overwrites the earlier value.
            when (enableFeatures) {
                0 -> dayStemLocal = compositeInput.decodeStringElement(descriptor, 0)
                1 -> {
                    dayPalaceLocal = compositeInput.decodeIntElement(descriptor, 1)
                }
                2 -> {
                    dayPalaceNameLocal = compositeInput.decodeStringElement(descriptor, 2)
                }
                3 -> {
                    hourStemLocal = compositeInput.decodeStringElement(descriptor, 3)
                }
                4 -> {
                    hourPalace = compositeInput.decodeIntElement(descriptor, 4)
                }
                5 -> {
                    hourPalaceNameLocal = compositeInput.decodeStringElement(descriptor, 5)
                }
                -1 -> bl = false
                else -> throw SerializationException("An unknown field for index $enableFeatures")
            }
        }

        compositeInput.endStructure(descriptor)
        // Positional arguments: day stem, day palace, day palace name, hour stem, hour palace,
        // hour palace name; null strings fall back to empty.
        return YongShen(dayStemLocal ?: "", dayPalaceLocal, dayPalaceNameLocal ?: "", hourStemLocal ?: "", hourPalace, hourPalaceNameLocal ?: "")
    }
}
