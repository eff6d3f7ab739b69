/*
 * Reads and writes a LiuyaoPan as a structure of eight optional elements, each identified by its
 * index in the descriptor. The descriptor, childSerializers and the two codec methods must use the
 * same index order: meta, ben, bian, movingPos, fuShen, flags, yongShen, presets. Decoding loops
 * over whatever elements the input holds, in any order, and builds a bitmask of the indices it
 * saw, which is passed to the LiuyaoPan constructor with the values. Encoding skips each element
 * that equals its default value, unless the format asks for defaults to be written. The list
 * elements reuse the serializers from LiuyaoPan.childSerializers, picked by the same index.
 */
package app.divination

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object LiuyaoPanSerializer : GeneratedSerializer<LiuyaoPan> {
    /**
     * Every element is added with the optional flag set, so input that omits any of the eight
     * names still decodes. The count of 8 must match the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.LiuyaoPan", this, 8).apply {
        addElement("meta", true)
        addElement("ben", true)
        addElement("bian", true)
        addElement("movingPos", true)
        addElement("fuShen", true)
        addElement("flags", true)
        addElement("yongShen", true)
        addElement("presets", true)
    }

    /**
     * Each entry's position must equal that element's index in the descriptor. Element 2 is
     * wrapped as nullable because bian is written and read with the nullable element calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = LiuyaoPan.childSerializers
        return arrayOf(
            LiuyaoMetaSerializer,
            HexagramSerializer,
            BianSerializer.nullable,
            childSerializers[3],
            childSerializers[4],
            childSerializers[5],
            LiuyaoYongShenSerializer,
            childSerializers[7]
        )
    }

    /**
     * Elements may arrive in any order, and any element may be missing. Each one that is read sets
     * its own bit: 1, 2, 4 and so on up to 128 for index 7. For example, input holding only meta
     * and bian gives a mask of 1 or 4, which is 5. The other fields stay null.
     */
    override fun deserialize(decoder: Decoder): LiuyaoPan {
        val mutableSerialDescriptor = descriptor
        val beginStructure = decoder.beginStructure(mutableSerialDescriptor)
        val childSerializers = LiuyaoPan.childSerializers
        var flags = 0
        var meta: Meta? = null
        var ben: Hexagram? = null
        var bian: Bian? = null
        var movingPos: List<*>? = null
        var fuShen: List<*>? = null
        var flagList: List<*>? = null
        var yongShen: YongShen? = null
        var presets: List<*>? = null
        var decoding = true

        // The loop runs until decodeElementIndex returns -1, the library's marker that no elements
        // remain.
        while (decoding) {
            val element = beginStructure.decodeElementIndex(mutableSerialDescriptor)
            when (element) {
                -1 -> {
                    decoding = false
                }
                0 -> {
                    // The value held so far is passed as the previous value, so if a key appears
                    // twice it is decoded a second time, and its bit is simply set again.
                    meta = beginStructure.decodeSerializableElement(mutableSerialDescriptor, 0, LiuyaoMetaSerializer, meta) as Meta?
                    flags = flags or 1
                }
                1 -> {
                    ben = beginStructure.decodeSerializableElement(mutableSerialDescriptor, 1, HexagramSerializer, ben) as Hexagram?
                    flags = flags or 2
                }
                2 -> {
                    // bian is the only element read with the nullable call, so an explicit null in
                    // the input is accepted here and still sets bit 4.
                    bian = beginStructure.decodeNullableSerializableElement(mutableSerialDescriptor, 2, BianSerializer, bian) as Bian?
                    flags = flags or 4
                }
                3 -> {
                    movingPos = beginStructure.decodeSerializableElement(mutableSerialDescriptor, 3, childSerializers[3], movingPos) as List<*>?
                    flags = flags or 8
                }
                4 -> {
                    fuShen = beginStructure.decodeSerializableElement(mutableSerialDescriptor, 4, childSerializers[4], fuShen) as List<*>?
                    flags = flags or 16
                }
                5 -> {
                    flagList = beginStructure.decodeSerializableElement(mutableSerialDescriptor, 5, childSerializers[5], flagList) as List<*>?
                    flags = flags or 32
                }
                6 -> {
                    yongShen = beginStructure.decodeSerializableElement(mutableSerialDescriptor, 6, LiuyaoYongShenSerializer, yongShen) as YongShen?
                    flags = flags or 64
                }
                7 -> {
                    presets = beginStructure.decodeSerializableElement(mutableSerialDescriptor, 7, childSerializers[7], presets) as List<*>?
                    flags = flags or 128
                }
                else -> {
                    // Any index outside 0 to 7 stops decoding with an exception, instead of
                    // skipping the element.
                    throw UnknownFieldException(element)
                }
            }
        }

        // endStructure must come after the loop has reached -1, so the decoder can close the
        // structure before the object is built.
        beginStructure.endStructure(mutableSerialDescriptor)
        return LiuyaoPan(flags, meta, ben, bian, movingPos, fuShen, flagList, yongShen, presets)
    }

    /**
     * The casts to KSerializer of Any? let the untyped list serializers from LiuyaoPan accept the
     * field values. This holds only if each list serializer matches the type of its field.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: LiuyaoPan) {
        val serialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(serialDescriptor)
        
        // Each element is written when the format asks for defaults, or when the value differs
        // from its default. The defaults are Meta(), Hexagram(), null for bian, an empty list for
        // the list fields, and YongShen(). A pan that still has all its defaults encodes as an
        // empty structure.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || value.meta != Meta()) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 0, LiuyaoMetaSerializer, value.meta)
        }
        
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.ben != Hexagram()) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 1, HexagramSerializer, value.ben)
        }
        
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || value.bian != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, BianSerializer, value.bian)
        }
        
        val childSerializers = LiuyaoPan.childSerializers
        
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || value.movingPos != emptyList<Any>()) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 3, childSerializers[3] as KSerializer<Any?>, value.movingPos)
        }
        
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || value.fuShen != emptyList<Any>()) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 4, childSerializers[4] as KSerializer<Any?>, value.fuShen)
        }
        
        // Index 5 is written from value.flags and compared with an empty list, like the other list
        // elements.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || value.flags != emptyList<Any>()) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 5, childSerializers[5] as KSerializer<Any?>, value.flags)
        }
        
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || value.yongShen != YongShen()) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 6, LiuyaoYongShenSerializer, value.yongShen)
        }
        
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || value.presets != emptyList<Any>()) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 7, childSerializers[7] as KSerializer<Any?>, value.presets)
        }
        
        compositeEncoder.endStructure(serialDescriptor)
    }

    /**
     * LiuyaoPan has no type parameters, so there are no serializers to supply for them.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
