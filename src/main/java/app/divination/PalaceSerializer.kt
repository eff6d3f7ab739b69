/*
 * Converts QimenPan.Palace to and from a twelve-element structure. Plain ints and strings go
 * through primitive element calls, and the four string lists go through serializers taken from
 * QimenPan.Palace.serializers. starState, doorRelation and note use nullable serializers built on
 * StarStateSerializer, DoorRelationSerializer and String. Decoding gathers elements in any order
 * into nullable locals, marks each one found in a twelve-bit mask, and passes the mask with the
 * values to the Palace constructor. Encoding writes elements by index and omits any equal to its
 * default (0, empty string, empty list or null) unless the format encodes defaults. The
 * descriptor, childSerializers and both methods must keep the same index order.
 */
package app.divination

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

@OptIn(InternalSerializationApi::class)
object PalaceSerializer : GeneratedSerializer<QimenPan.Palace> {
    /**
     * Each element is optional; the twelve addElement calls fix indices 0 to 11, which every index
     * literal below repeats.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.QimenPan.Palace", this, 12).apply {
        addElement("index", true)
        addElement("name", true)
        addElement("direction", true)
        addElement("earthStems", true)
        addElement("heavenStems", true)
        addElement("stars", true)
        addElement("door", true)
        addElement("god", true)
        addElement("flags", true)
        addElement("starState", true)
        addElement("doorRelation", true)
        addElement("note", true)
    }

    /**
     * Indices 3, 4, 5 and 8 come from the shared serializers array; the other entries are built
     * here, and the last three are wrapped in nullable so that null is a legal value.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val allSerializers = QimenPan.Palace.serializers
        return arrayOf(
            Int.serializer(), // index
            String.serializer(), // name
            String.serializer(), // direction
            allSerializers[3], // earthStems
            allSerializers[4], // heavenStems
            allSerializers[5], // stars
            String.serializer(), // door
            String.serializer(), // god
            allSerializers[8], // flags
            StarStateSerializer.nullable, // starState
            DoorRelationSerializer.nullable, // doorRelation
            String.serializer().nullable // note
        )
    }

    override fun deserialize(decoder: Decoder): QimenPan.Palace {
        val d = decoder.beginStructure(descriptor)
        val allSerializers = QimenPan.Palace.serializers
        // index is an Int rather than nullable, so when the element is absent it stays 0, and bit
        // 0 of seen is the only sign it was missing.
        var index: Int = 0
        var name: String? = null
        var direction: String? = null
        var earthStems: List<String>? = null
        var heavenStems: List<String>? = null
        var stars: List<String>? = null
        var door: String? = null
        // god is held as godField and passed to the constructor's god parameter.
        var godField: String? = null
        var flags: List<String>? = null
        var starState: QimenPan.StarState? = null
        var doorRelation: QimenPan.DoorRelation? = null
        var note: String? = null
        // Bit i marks element i as read; a palace with index, name and note decoded gets 1 + 2 +
        // 2048 = 2051, and a complete one gets 4095.
        var seen = 0

        loop@ while (true) {
            // The loop ends at -1; indices above 11 throw UnknownFieldException.
            when (val idx = d.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> { index = d.decodeIntElement(descriptor, 0); seen = seen or (1 shl 0) }
                1 -> { name = d.decodeStringElement(descriptor, 1); seen = seen or (1 shl 1) }
                2 -> { direction = d.decodeStringElement(descriptor, 2); seen = seen or (1 shl 2) }
                // The list cast matches the serializer at the same array slot used in serialize,
                // and the earlier list is passed back if index 3 repeats.
                3 -> { earthStems = d.decodeSerializableElement(descriptor, 3, allSerializers[3], earthStems) as List<String>?; seen = seen or (1 shl 3) }
                4 -> { heavenStems = d.decodeSerializableElement(descriptor, 4, allSerializers[4], heavenStems) as List<String>?; seen = seen or (1 shl 4) }
                5 -> { stars = d.decodeSerializableElement(descriptor, 5, allSerializers[5], stars) as List<String>?; seen = seen or (1 shl 5) }
                6 -> { door = d.decodeStringElement(descriptor, 6); seen = seen or (1 shl 6) }
                7 -> { godField = d.decodeStringElement(descriptor, 7); seen = seen or (1 shl 7) }
                8 -> { flags = d.decodeSerializableElement(descriptor, 8, allSerializers[8], flags) as List<String>?; seen = seen or (1 shl 8) }
                // Nullable decoding lets an explicit null in the input set starState to null while
                // still setting bit 9, unlike an absent element, which leaves the bit clear.
                9 -> { starState = d.decodeNullableSerializableElement(descriptor, 9, StarStateSerializer, starState); seen = seen or (1 shl 9) }
                10 -> { doorRelation = d.decodeNullableSerializableElement(descriptor, 10, DoorRelationSerializer, doorRelation); seen = seen or (1 shl 10) }
                11 -> { note = d.decodeNullableSerializableElement(descriptor, 11, String.serializer(), note); seen = seen or (1 shl 11) }
                else -> throw UnknownFieldException(idx)
            }
        }
        d.endStructure(descriptor)

        // Absent string and list fields reach the constructor as null with their bits clear.
        return QimenPan.Palace(
            seen = seen,
            index = index,
            name = name,
            direction = direction,
            earthStems = earthStems,
            heavenStems = heavenStems,
            stars = stars,
            door = door,
            god = godField,
            flags = flags,
            starState = starState,
            doorRelation = doorRelation,
            note = note
        )
    }

    override fun serialize(encoder: Encoder, value: QimenPan.Palace) {
        val d = encoder.beginStructure(descriptor)
        // Fetched once so the four list elements encode with the same serializers that decoding
        // uses.
        val allSerializers = QimenPan.Palace.serializers

        run {
            // An index of 0 is treated as the default and skipped unless defaults are encoded;
            // decoding restores 0 because the local starts there.
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 0) || value.index != 0
            if (shouldEncode) {
                d.encodeIntElement(descriptor, 0, value.index)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 1) || value.name != ""
            if (shouldEncode) {
                d.encodeStringElement(descriptor, 1, value.name)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 2) || value.direction != ""
            if (shouldEncode) {
                d.encodeStringElement(descriptor, 2, value.direction)
            }
        }

        run {
            // The comparison with emptyList uses list equality, so any empty list, whatever its
            // implementation, is omitted.
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 3) || value.earthStems != emptyList<String>()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 3, allSerializers[3] as KSerializer<List<String>>, value.earthStems)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 4) || value.heavenStems != emptyList<String>()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 4, allSerializers[4] as KSerializer<List<String>>, value.heavenStems)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 5) || value.stars != emptyList<String>()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 5, allSerializers[5] as KSerializer<List<String>>, value.stars)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 6) || value.door != ""
            if (shouldEncode) {
                d.encodeStringElement(descriptor, 6, value.door)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 7) || value.god != ""
            if (shouldEncode) {
                d.encodeStringElement(descriptor, 7, value.god)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 8) || value.flags != emptyList<String>()
            if (shouldEncode) {
                d.encodeSerializableElement(descriptor, 8, allSerializers[8] as KSerializer<List<String>>, value.flags)
            }
        }

        run {
            // By default, nullable fields are written only when non-null; when the format encodes
            // defaults, a null is written explicitly through the nullable element call.
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 9) || value.starState != null
            if (shouldEncode) {
                d.encodeNullableSerializableElement(descriptor, 9, StarStateSerializer, value.starState)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 10) || value.doorRelation != null
            if (shouldEncode) {
                d.encodeNullableSerializableElement(descriptor, 10, DoorRelationSerializer, value.doorRelation)
            }
        }

        run {
            val shouldEncode = d.shouldEncodeElementDefault(descriptor, 11) || value.note != null
            if (shouldEncode) {
                d.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.note)
            }
        }

        // endStructure comes after every element write so the format can close the structure.
        d.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
         return super.typeParametersSerializers()
    }
}
