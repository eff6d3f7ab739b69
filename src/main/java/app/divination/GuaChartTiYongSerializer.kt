/*
 * Reads and writes TiYong as a structure of three optional string elements at indexes 0 to 2:
 * relation, toward and note. The descriptor fixes their names and order, and childSerializers
 * lists the matching String serializers in that same order. Both deserialize and serialize address
 * elements by those indexes, so all three must be changed together. Decoding fills absent elements
 * with empty strings. Encoding omits any empty string unless the format asks for defaults, so an
 * empty field and a missing one round-trip to the same value.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.divination

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

object GuaChartTiYongSerializer: GeneratedSerializer<TiYong> {
    public override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.cast.GuaChart.TiYong") {
      element("relation", String.serializer().descriptor, isOptional = true)
      element("toward", String.serializer().descriptor, isOptional = true)
      element("note", String.serializer().descriptor, isOptional = true)
    }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(),
        String.serializer())

    public override fun deserialize(decoder: Decoder): TiYong = deserialize(decoder.beginStructure(descriptor), descriptor)

    /**
     * Expects a structure already opened with beginStructure and closes it itself, so callers must
     * not call endStructure again. The loop runs until decodeElementIndex returns -1, and any
     * other index outside 0 to 2 throws SerializationException.
     */
    public fun deserialize(decoder: CompositeDecoder, descriptor: SerialDescriptor): TiYong {
      var relation: String? = null
      var toward: String? = null
      var note: String? = null
      var notEnd = true
      var index = 0
      while(notEnd) {
        index = decoder.decodeElementIndex(descriptor)
        when(index) {
          -1 -> notEnd = false
          0 -> relation = decoder.decodeStringElement(descriptor, 0)
          1 -> toward = decoder.decodeStringElement(descriptor, 1)
          2 -> note = decoder.decodeStringElement(descriptor, 2)
          else -> throw SerializationException("An unknown field for index $index")
        }
      }
      decoder.endStructure(descriptor)
      return TiYong(relation = relation ?: "", toward = toward ?: "", note = note ?: "")
    }

    public override fun serialize(encoder: Encoder, `value`: TiYong) {
      val descriptor0 = descriptor
      val output = encoder.beginStructure(descriptor0)
      // Example: TiYong(relation = "x") with defaults off writes only relation. Toward and note
      // are skipped and decode back to "".
      if(output.shouldEncodeElementDefault(descriptor0, 0) || value.relation != "") {
        output.encodeStringElement(descriptor0, 0, value.relation)
      }
      if(output.shouldEncodeElementDefault(descriptor0, 1) || value.toward != "") {
        output.encodeStringElement(descriptor0, 1, value.toward)
      }
      if(output.shouldEncodeElementDefault(descriptor0, 2) || value.note != "") {
        output.encodeStringElement(descriptor0, 2, value.note)
      }
      output.endStructure(descriptor0)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
  }
