/*
 * Converts GuaChart to and from a seven-element structure whose parts are written by other
 * serializers: BenSerializer for ben, SideSerializer for body and use, GuaChartTiYongSerializer
 * for tiyong, and DerivedSerializer for both hu and bian. Decoding collects whatever elements
 * arrive, then fills each missing one with a default-constructed object, or 0 for moving, so the
 * result is never partial. Encoding walks the indices in order and omits any element equal to that
 * default unless the format asks for defaults, so an all-default chart encodes as an empty
 * structure.
 */
package app.divination

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GuaChartSerializer : GeneratedSerializer<GuaChart> {
    /**
     * All seven elements are optional, matching the fallbacks in deserialize; the order of the
     * addElement calls sets indices 0 to 6.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.GuaChart", this, 7).apply {
        addElement("ben", true)
        addElement("moving", true)
        addElement("body", true)
        addElement("use", true)
        addElement("tiyong", true)
        addElement("hu", true)
        addElement("bian", true)
    }

    /**
     * Positions must line up with the descriptor; hu and bian share one serializer and are told
     * apart only by index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BenSerializer,
            Int.serializer(),
            SideSerializer,
            SideSerializer,
            GuaChartTiYongSerializer,
            DerivedSerializer,
            DerivedSerializer
        )
    }

    override fun deserialize(decoder: Decoder): GuaChart {
        val d = decoder.beginStructure(descriptor)
        var ben: Hexagram2? = null
        var moving: Int = 0
        var body: Side? = null
        var use: Side? = null
        var tiyong: TiYong? = null
        var hu: Derived? = null
        var bian: Derived? = null
        var seen = 0

        loop@ while (true) {
            // Reaching -1 ends the loop; an index beyond 6 throws UnknownFieldException.
            when (val index = d.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    // Passing ben back in means a second occurrence of index 0 is decoded with the
                    // first value available to the decoder.
                    ben = d.decodeSerializableElement(descriptor, 0, BenSerializer, ben)
                    seen = seen or (1 shl 0)
                }
                1 -> {
                    // moving has no null state, so an absent element leaves it at 0, the same
                    // value serialize treats as the default.
                    moving = d.decodeIntElement(descriptor, 1)
                    seen = seen or (1 shl 1)
                }
                2 -> {
                    body = d.decodeSerializableElement(descriptor, 2, SideSerializer, body)
                    seen = seen or (1 shl 2)
                }
                3 -> {
                    use = d.decodeSerializableElement(descriptor, 3, SideSerializer, use)
                    seen = seen or (1 shl 3)
                }
                4 -> {
                    tiyong = d.decodeSerializableElement(descriptor, 4, GuaChartTiYongSerializer, tiyong)
                    seen = seen or (1 shl 4)
                }
                5 -> {
                    hu = d.decodeSerializableElement(descriptor, 5, DerivedSerializer, hu)
                    seen = seen or (1 shl 5)
                }
                6 -> {
                    bian = d.decodeSerializableElement(descriptor, 6, DerivedSerializer, bian)
                    seen = seen or (1 shl 6)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        d.endStructure(descriptor)

        // Example: input holding only moving = 3 yields a chart whose ben is Hexagram2(), whose
        // body and use are Side(), and so on.
        return GuaChart(
            ben = ben ?: Hexagram2(),
            moving = moving,
            body = body ?: Side(),
            use = use ?: Side(),
            tiyong = tiyong ?: TiYong(),
            hu = hu ?: Derived(),
            bian = bian ?: Derived()
        )
    }

    override fun serialize(encoder: Encoder, value: GuaChart) {
        val d = encoder.beginStructure(descriptor)

        run {
            // Equality with a fresh Hexagram2() decides whether ben is omitted, so this check
            // depends on Hexagram2's equals.
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 0) || value.ben != Hexagram2()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 0, BenSerializer, value.ben)
            }
        }

        run {
            // moving = 0 is left out unless defaults are encoded; decoding then restores 0, so the
            // value survives either way.
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 1) || value.moving != 0
            if (shouldEncode) {
                d.encodeIntElement(descriptor, 1, value.moving)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 2) || value.body != Side()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 2, SideSerializer, value.body)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 3) || value.use != Side()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 3, SideSerializer, value.use)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 4) || value.tiyong != TiYong()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 4, GuaChartTiYongSerializer, value.tiyong)
            }
        }

        run {
            // hu and bian use the same default test; only their index keeps them apart in the
            // output.
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 5) || value.hu != Derived()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 5, DerivedSerializer, value.hu)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 6) || value.bian != Derived()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 6, DerivedSerializer, value.bian)
            }
        }

        d.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
         return super.typeParametersSerializers()
    }
}
