/*
 * Converts a GuaCastResponse to and from any kotlinx.serialization format as a structure of three
 * nullable elements: gua, ctx and moment. The descriptor fixes each element's index, and those
 * indices tie the descriptor, childSerializers, deserialize and serialize together. Decoding
 * collects whichever elements arrive, in any order, and then builds the response from them, so a
 * missing element stays null. Encoding writes only the non-null elements, unless the output asks
 * for default values too.
 */
package app.divination

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object GuaCastResponseSerializer : GeneratedSerializer<GuaCastResponse> {
    /**
     * All three elements are optional, so input with none of these keys still decodes, giving a
     * response whose three fields are null. Element indices 0, 1 and 2 here must match the
     * branches in deserialize and the encode calls in serialize.
     */
    public override val descriptor: SerialDescriptor = run {
        val elementsCount = 3
        val gsd = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.GuaCastResponse", this, elementsCount)
        gsd.addElement("gua", isOptional = true)
        gsd.addElement("ctx", isOptional = true)
        gsd.addElement("moment", isOptional = true)
        gsd
    }

    public override fun childSerializers(): Array<KSerializer<*>> {
        val tmpSerialize0 = GuaChartSerializer.nullable
        val tmpSerialize1 = CastContextSerializer.nullable
        val tmpSerialize2 = CastMomentSerializer.nullable
        return arrayOf<KSerializer<*>>(tmpSerialize0,
                              tmpSerialize1,
                              tmpSerialize2)
    }

    public override fun deserialize(decoder: Decoder): GuaCastResponse {
        val descriptor = this.descriptor
        val structDecoder = decoder.beginStructure(descriptor)
        var index: Int
        var bitMask0 = 0
        var gua: GuaChart? = null
        var ctx: CastContext? = null
        var moment: GuaMoment? = null
        // The decoder returns element indices in the order the keys appear in the input, until it
        // returns DECODE_DONE. If a key repeats, the earlier value is passed back in as the old
        // value. An index outside 0..2 throws UnknownFieldException.
        loop@ while (true) {
            index = structDecoder.decodeElementIndex(descriptor)
            val elementIndex = index
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    gua = structDecoder.decodeNullableSerializableElement(descriptor, 0, GuaChartSerializer, gua)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    ctx = structDecoder.decodeNullableSerializableElement(descriptor, 1, CastContextSerializer, ctx)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    moment = structDecoder.decodeNullableSerializableElement(descriptor, 2, CastMomentSerializer, moment)
                    bitMask0 = bitMask0 or 4
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        structDecoder.endStructure(descriptor)
        // The decoded values go to GuaCastResponse's constructor.
        return GuaCastResponse(gua, ctx, moment)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    public override fun serialize(encoder: Encoder, value: GuaCastResponse) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // A null field is skipped unless shouldEncodeElementDefault returns true for that element,
        // as it does for a format set to encode defaults. With the usual settings, a response
        // whose fields are all null encodes as an empty structure.
        if (output.shouldEncodeElementDefault(desc, 0) || value.gua != null)
            output.encodeNullableSerializableElement(desc, 0, GuaChartSerializer, value.gua)
        if (output.shouldEncodeElementDefault(desc, 1) || value.ctx != null)
            output.encodeNullableSerializableElement(desc, 1, CastContextSerializer, value.ctx)
        if (output.shouldEncodeElementDefault(desc, 2) || value.moment != null)
            output.encodeNullableSerializableElement(desc, 2, CastMomentSerializer, value.moment)
        output.endStructure(desc)
    }
}
