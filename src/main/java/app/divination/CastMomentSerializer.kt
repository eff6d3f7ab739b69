/*
 * Converts a GuaMoment to and from a four-element structure: a time string, a nested GanZhi2
 * handled by GanZhiSerializer3, and two nullable strings, jieQi and lunar. serialize leaves out
 * each element still at its default (empty time, a ganZhi equal to GanZhi2(), or null) unless the
 * format asks for defaults. deserialize collects whatever elements arrive, in any order, into
 * nullable locals and records which ones were seen in a bitmask. It then hands the mask and the
 * raw values to the GuaMoment constructor.
 */
package app.divination

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CastMomentSerializer : GeneratedSerializer<GuaMoment> {

    override val descriptor: SerialDescriptor

    init {
        // The order of these calls fixes the indexes 0 to 3 used in serialize, deserialize and
        // childSerializers, and the count 4 must match them. Every element is optional, so any of
        // them may be missing from the input.
        val builder = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.CastMoment", this, 4)
        builder.addElement("time", true)
        builder.addElement("ganZhi", true)
        builder.addElement("jieQi", true)
        builder.addElement("lunar", true)
        this.descriptor = builder
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer(),
        GanZhiSerializer3,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    override fun serialize(encoder: Encoder, value: GuaMoment) {
        encoder.beginStructure(this.descriptor).apply {
            if (shouldEncodeElementDefault(this@CastMomentSerializer.descriptor, 0) || !((value.time == ""))) {
                encodeStringElement(this@CastMomentSerializer.descriptor, 0, value.time)
            }
            // The default is detected by comparing against a freshly built GanZhi2(), so this test
            // depends on how GanZhi2 defines equality.
            if (shouldEncodeElementDefault(this@CastMomentSerializer.descriptor, 1) || !((value.ganZhi == GanZhi2()))) {
                encodeSerializableElement(this@CastMomentSerializer.descriptor, 1, GanZhiSerializer3, value.ganZhi)
            }
            if (shouldEncodeElementDefault(this@CastMomentSerializer.descriptor, 2) || !((value.jieQi == null))) {
                // The element serializer is the plain String one; this nullable variant of the
                // call is what accepts a null jieQi.
                encodeNullableSerializableElement(this@CastMomentSerializer.descriptor, 2, String.serializer(), value.jieQi)
            }
            if (shouldEncodeElementDefault(this@CastMomentSerializer.descriptor, 3) || !((value.lunar == null))) {
                encodeNullableSerializableElement(this@CastMomentSerializer.descriptor, 3, String.serializer(), value.lunar)
            }
            endStructure(this@CastMomentSerializer.descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): GuaMoment {
        val descriptor = this.descriptor
        // Máscara de bits de los campos leídos.
        var seen = 0
        var reading = true
        val dec = decoder.beginStructure(descriptor)
        var time: String? = null
        var ganZhi: GanZhi2? = null
        var jieQi: String? = null
        var lunar: String? = null
        while (reading) {
            when (val index = dec.decodeElementIndex(this.descriptor)) {
                0 -> {
                    time = dec.decodeStringElement(this.descriptor, index)
                    seen = seen or 1
                }

                1 -> {
                    // The earlier ganZhi, which is null unless the same key already appeared, is
                    // passed as the old value the decoder may build on.
                    ganZhi = dec.decodeSerializableElement(this.descriptor, index, GanZhiSerializer3, ganZhi)
                    seen = seen or 2
                }

                2 -> {
                    jieQi = dec.decodeNullableSerializableElement(this.descriptor, index, String.serializer(), jieQi)
                    seen = seen or 4
                }

                3 -> {
                    lunar = dec.decodeNullableSerializableElement(this.descriptor, index, String.serializer(), lunar)
                    // Example: input holding only time and lunar leaves seen = 1 or 8 = 9, with
                    // ganZhi and jieQi still null.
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
        return GuaMoment(seen, time, ganZhi, jieQi, lunar)
    }
}
