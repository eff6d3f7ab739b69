/*
 * Reads and writes ZhiFu as an optional string star at index 0 and an optional Int palace at index
 * 1. The descriptor, childSerializers and both coding methods share those indexes. Absent elements
 * decode as "" and 0, and serialize omits those same values unless the format asks for defaults.
 * As a result, a palace of 0 cannot be told apart from a missing one.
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

object QimenZhiFuSerializer: GeneratedSerializer<ZhiFu> {
    public override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.cast.QimenPan.ZhiFu") {
      element("star", String.serializer().descriptor, isOptional = true)
      element("palace", Int.serializer().descriptor, isOptional = true)
    }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer())

    public override fun deserialize(decoder: Decoder): ZhiFu = deserialize(decoder.beginStructure(descriptor),
        descriptor)

    /**
     * Needs a structure already opened by the caller and closes it before building the result.
     * Indexes other than -1, 0 and 1 throw SerializationException.
     */
    public fun deserialize(decoder: CompositeDecoder, descriptor: SerialDescriptor): ZhiFu {
      var star: String? = null
      var palace: Int = 0
      var notEnd = true
      var index = 0
      while(notEnd) {
        index = decoder.decodeElementIndex(descriptor)
        when(index) {
          -1 -> notEnd = false
          0 -> star = decoder.decodeStringElement(descriptor, 0)
          1 -> palace = decoder.decodeIntElement(descriptor, 1)
          else -> throw SerializationException("An unknown field for index $index")
        }
      }
      decoder.endStructure(descriptor)
      return ZhiFu(star = star ?: "", palace = palace)
    }

    public override fun serialize(encoder: Encoder, `value`: ZhiFu) {
      val descriptor0 = descriptor
      val output = encoder.beginStructure(descriptor0)
      if(output.shouldEncodeElementDefault(descriptor0, 0) || value.star != "") {
        output.encodeStringElement(descriptor0, 0, value.star)
      }
      // Example: ZhiFu(star = "", palace = 5) with defaults off writes only palace = 5. Decoding
      // gives star "" and palace 5.
      if(output.shouldEncodeElementDefault(descriptor0, 1) || value.palace != 0) {
        output.encodeIntElement(descriptor0, 1, value.palace)
      }
      output.endStructure(descriptor0)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
  }
