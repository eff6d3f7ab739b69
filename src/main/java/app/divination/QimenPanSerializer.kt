/*
 * Reads and writes a QimenPan as six optional elements: meta, zhiFu, zhiShi, yongShen, palaces and
 * patterns, each handled by its own serializer. The four single objects use named serializer
 * objects. The two lists take their serializers from QimenPan.childSerializers at indices 4 and 5,
 * so that array and the descriptor must keep the same index order. Decoding collects elements in
 * any order, tracks which ones arrived in a bit mask passed on as mask0, and falls back to newly
 * built defaults for the rest. Encoding leaves out any element equal to such a default unless the
 * format encodes defaults.
 */
package app.divination

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object QimenPanSerializer : GeneratedSerializer<QimenPan> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.QimenPan", this, 6).apply {
        addElement("meta", true)
        addElement("zhiFu", true)
        addElement("zhiShi", true)
        addElement("yongShen", true)
        addElement("palaces", true)
        addElement("patterns", true)
    }

    /**
     * Positions match the descriptor indices; entries 4 and 5 are the same list serializers that
     * deserialize and serialize use.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        QimenMetaSerializer,
        QimenZhiFuSerializer,
        ZhiShiSerializer,
        YongShenSerializer,
        QimenPan.childSerializers[4],
        QimenPan.childSerializers[5],
    )

    override fun deserialize(decoder: Decoder): QimenPan {
        val desc = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(desc)
        val c = QimenPan.childSerializers
        // Holds six bits, one per element; input carrying only meta and palaces yields 1 or 16, a
        // mask0 of 17.
        var bit = 0
        var meta: PanMeta? = null
        var zhiFu: ZhiFu? = null
        var zhiShi: ZhiShi? = null
        var yongShen: YongShen? = null
        var palaces: List<Palace>? = null
        var patterns: List<Pattern>? = null
        while (true) {
            when (val idx: Int = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> break
                // Each branch hands the value from any earlier occurrence of the same element to
                // the decoder as the old value.
                0 -> { meta = composite.decodeSerializableElement(desc, 0, QimenMetaSerializer, meta); bit = bit or (1 shl 0) }
                1 -> { zhiFu = composite.decodeSerializableElement(desc, 1, QimenZhiFuSerializer, zhiFu); bit = bit or (1 shl 1) }
                2 -> { zhiShi = composite.decodeSerializableElement(desc, 2, ZhiShiSerializer, zhiShi); bit = bit or (1 shl 2) }
                3 -> { yongShen = composite.decodeSerializableElement(desc, 3, YongShenSerializer, yongShen); bit = bit or (1 shl 3) }
                // The list serializer is untyped in the array, so its result is cast back to the
                // element list type.
                4 -> { palaces = composite.decodeSerializableElement(desc, 4, c[4], palaces) as List<Palace>?; bit = bit or (1 shl 4) }
                5 -> { patterns = composite.decodeSerializableElement(desc, 5, c[5], patterns) as List<Pattern>?; bit = bit or (1 shl 5) }
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(desc)
        // Absent elements become new PanMeta, ZhiFu, ZhiShi and YongShen instances or empty lists,
        // so no null reaches the constructor.
        return QimenPan(
            mask0 = bit,
            meta = meta ?: PanMeta(),
            zhiFu = zhiFu ?: ZhiFu(),
            zhiShi = zhiShi ?: ZhiShi(),
            yongShen = yongShen ?: YongShen(),
            palaces = palaces ?: emptyList(),
            patterns = patterns ?: emptyList(),
        )
    }

    override fun serialize(encoder: Encoder, value: QimenPan) {
        val desc = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(desc)
        val c = QimenPan.childSerializers
        // Each check compares the field with a newly built default through equals, so a field
        // equal to the default is written only when the encoder asks for defaults.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.meta != PanMeta()) composite.encodeSerializableElement(desc, 0, QimenMetaSerializer, value.meta)
        if (composite.shouldEncodeElementDefault(desc, 1) || value.zhiFu != ZhiFu()) composite.encodeSerializableElement(desc, 1, QimenZhiFuSerializer, value.zhiFu)
        if (composite.shouldEncodeElementDefault(desc, 2) || value.zhiShi != ZhiShi()) composite.encodeSerializableElement(desc, 2, ZhiShiSerializer, value.zhiShi)
        if (composite.shouldEncodeElementDefault(desc, 3) || value.yongShen != YongShen()) composite.encodeSerializableElement(desc, 3, YongShenSerializer, value.yongShen)
        if (composite.shouldEncodeElementDefault(desc, 4) || value.palaces != emptyList<Palace>()) composite.encodeSerializableElement(desc, 4, c[4] as KSerializer<Any?>, value.palaces)
        if (composite.shouldEncodeElementDefault(desc, 5) || value.patterns != emptyList<Pattern>()) composite.encodeSerializableElement(desc, 5, c[5] as KSerializer<Any?>, value.patterns)
        composite.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
