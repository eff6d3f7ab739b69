/*
 * Converts a Line to and from any kotlinx.serialization format as a structure of twelve optional
 * elements. Decoding reads elements in the order they arrive and sets one bit of a mask per
 * element index. The mask goes to Line's masked constructor, which picks each field's default when
 * its bit is clear. Encoding does the reverse: it omits each field equal to its default, so the
 * default values in serialize must match those in Line.
 */
package app.divination

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object LineSerializer : GeneratedSerializer<Line> {
    /**
     * The order in which elements are added sets the indices 0 to 11 that the decoder's branches,
     * the mask bits (1 shl index) and the encoder use.
     */
    public override val descriptor: SerialDescriptor = run {
        val elementsCount = 12
        val gsd = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.LiuyaoPan.Line", this, elementsCount)
        gsd.addElement("pos", isOptional = true)
        gsd.addElement("yinYang", isOptional = true)
        gsd.addElement("ganZhi", isOptional = true)
        gsd.addElement("element", isOptional = true)
        gsd.addElement("relation", isOptional = true)
        gsd.addElement("god", isOptional = true)
        gsd.addElement("moving", isOptional = true)
        gsd.addElement("shi", isOptional = true)
        gsd.addElement("ying", isOptional = true)
        gsd.addElement("tags", isOptional = true)
        gsd.addElement("change", isOptional = true)
        gsd.addElement("month", isOptional = true)
        gsd
    }

    /**
     * The tags serializer comes from the shared table in Line's companion. Change is wrapped as
     * nullable because change may be null. Month is used as is, because month is never null.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val tmpSerialize0 = Line.serializers[9]!!
        val tmpSerialize1 = ChangeSerializer.nullable
        val tmpSerialize2 = MonthSerializer
        return arrayOf<KSerializer<*>>(Int.serializer(),
                              Int.serializer(),
                              String.serializer(),
                              String.serializer(),
                              String.serializer(),
                              String.serializer(),
                              Boolean.serializer(),
                              Boolean.serializer(),
                              Boolean.serializer(),
                              tmpSerialize0,
                              tmpSerialize1,
                              tmpSerialize2)
    }

    public override fun deserialize(decoder: Decoder): Line {
        val descriptor = this.descriptor
        val structDecoder = decoder.beginStructure(descriptor)
        val tmpSerialize0 = Line.serializers
        var index: Int
        // These starting values only fill the arguments and are never kept for a missing field,
        // because the constructor replaces any field whose bit is clear. yinYang starts at 0 here,
        // but an absent yinYang still ends up as 1.
        var bitMask0 = 0
        var pos = 0
        var yinYang = 0
        var ganZhi = ""
        var element = ""
        var relation = ""
        var god = ""
        var moving = false
        var shi = false
        var ying = false
        // tags and month stay null until decoded. The constructor reaches for them with !! only
        // when their bit is set, and a successful decode of those elements gives non-null values.
        var tags: List<String>? = null
        var change: Change? = null
        var month: Month? = null
        loop@ while (true) {
            index = structDecoder.decodeElementIndex(descriptor)
            val elementIndex = index
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    pos = structDecoder.decodeIntElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    yinYang = structDecoder.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    ganZhi = structDecoder.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    element = structDecoder.decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    relation = structDecoder.decodeStringElement(descriptor, 4)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    god = structDecoder.decodeStringElement(descriptor, 5)
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    moving = structDecoder.decodeBooleanElement(descriptor, 6)
                    bitMask0 = bitMask0 or 64
                }
                7 -> {
                    shi = structDecoder.decodeBooleanElement(descriptor, 7)
                    bitMask0 = bitMask0 or 128
                }
                8 -> {
                    ying = structDecoder.decodeBooleanElement(descriptor, 8)
                    bitMask0 = bitMask0 or 256
                }
                9 -> {
                    // The table's entry is typed as KSerializer of Any?, so the result must be
                    // cast back to List<String>.
                    @Suppress("UNCHECKED_CAST")
                    tags = structDecoder.decodeSerializableElement(descriptor, 9, tmpSerialize0[9]!!, tags) as List<String>
                    bitMask0 = bitMask0 or 512
                }
                10 -> {
                    change = structDecoder.decodeNullableSerializableElement(descriptor, 10, ChangeSerializer, change)
                    bitMask0 = bitMask0 or 1024
                }
                11 -> {
                    // month is decoded with a non-nullable serializer, so the input must hold a
                    // Month value here, not null.
                    month = structDecoder.decodeSerializableElement(descriptor, 11, MonthSerializer, month)
                    bitMask0 = bitMask0 or 2048
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        structDecoder.endStructure(descriptor)
        // For example, input holding only pos 3 and moving true gives a mask of 1 or 64 = 65. The
        // constructor keeps pos 3 and moving true, sets yinYang to 1, sets tags to an empty list
        // and sets month to Month(), and takes the other defaults.
        return Line(bitMask0, pos, yinYang, ganZhi, element, relation, god, moving, shi, ying, tags, change, month)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    public override fun serialize(encoder: Encoder, value: Line) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        val tmpDef = Line.Companion
        // Each field is written only when it differs from Line's default or the output asks for
        // defaults. If a default in Line changes but the value compared here does not, a field
        // equal to the old default is dropped and then decodes as the new one. For example, if
        // yinYang's default became 0 while this check still compared to 1, a stored 1 would read
        // back as 0.
        if (output.shouldEncodeElementDefault(desc, 0) || value.pos != 0)
            output.encodeIntElement(desc, 0, value.pos)
        if (output.shouldEncodeElementDefault(desc, 1) || value.yinYang != 1)
            output.encodeIntElement(desc, 1, value.yinYang)
        if (output.shouldEncodeElementDefault(desc, 2) || value.ganZhi != "")
            output.encodeStringElement(desc, 2, value.ganZhi)
        if (output.shouldEncodeElementDefault(desc, 3) || value.element != "")
            output.encodeStringElement(desc, 3, value.element)
        if (output.shouldEncodeElementDefault(desc, 4) || value.relation != "")
            output.encodeStringElement(desc, 4, value.relation)
        if (output.shouldEncodeElementDefault(desc, 5) || value.god != "")
            output.encodeStringElement(desc, 5, value.god)
        if (output.shouldEncodeElementDefault(desc, 6) || value.moving != false)
            output.encodeBooleanElement(desc, 6, value.moving)
        if (output.shouldEncodeElementDefault(desc, 7) || value.shi != false)
            output.encodeBooleanElement(desc, 7, value.shi)
        if (output.shouldEncodeElementDefault(desc, 8) || value.ying != false)
            output.encodeBooleanElement(desc, 8, value.ying)
        // Lists are compared by contents, so any empty tags list is left out.
        if (output.shouldEncodeElementDefault(desc, 9) || value.tags != emptyList<String>()) {
            val tmpSerialize0 = Line.serializers[9]!!
            output.encodeSerializableElement(desc, 9, tmpSerialize0, value.tags)
        }
        if (output.shouldEncodeElementDefault(desc, 10) || value.change != null)
            output.encodeNullableSerializableElement(desc, 10, ChangeSerializer, value.change)
        // month is compared with a freshly built Month(), so a month equal to that value is left
        // out.
        if (output.shouldEncodeElementDefault(desc, 11) || value.month != Month()) {
            val tmpSerialize1 = MonthSerializer
            output.encodeSerializableElement(desc, 11, tmpSerialize1, value.month)
        }
        output.endStructure(desc)
    }
}
