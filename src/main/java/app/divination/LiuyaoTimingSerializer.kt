/*
 * Reads and writes Timing as two optional string elements: the property whenZhi travels under the
 * serial name "when", and why travels under "why". Element indexes 0 and 1 must stay aligned
 * across the descriptor, childSerializers and both directions of coding. Missing elements decode
 * as empty strings. Empty strings are left out on encoding unless the format asks for defaults.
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

object LiuyaoTimingSerializer: GeneratedSerializer<Timing> {
    public override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.cast.LiuyaoPan.Timing") {
      element("when", String.serializer().descriptor, isOptional = true)
      element("why", String.serializer().descriptor, isOptional = true)
    }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    public override fun deserialize(decoder: Decoder): Timing = deserialize(decoder.beginStructure(descriptor), descriptor)

    /**
     * Takes an already opened structure and ends it before returning. A key decoded twice keeps
     * its last value, and an index other than -1, 0 or 1 throws SerializationException.
     */
    public fun deserialize(decoder: CompositeDecoder, descriptor: SerialDescriptor): Timing {
      var whenZhi: String? = null
      var why: String? = null
      var notEnd = true
      var index = 0
      while(notEnd) {
        index = decoder.decodeElementIndex(descriptor)
        when(index) {
          -1 -> notEnd = false
          0 -> whenZhi = decoder.decodeStringElement(descriptor, 0)
          1 -> why = decoder.decodeStringElement(descriptor, 1)
          else -> throw SerializationException("An unknown field for index $index")
        }
      }
      decoder.endStructure(descriptor)
      return Timing(whenZhi = whenZhi ?: "", why = why ?: "")
    }

    public override fun serialize(encoder: Encoder, `value`: Timing) {
      val descriptor0 = descriptor
      val output = encoder.beginStructure(descriptor0)
      // Example: Timing(whenZhi = "", why = "y") writes only why, and decoding that output
      // restores whenZhi as "".
      if(output.shouldEncodeElementDefault(descriptor0, 0) || value.whenZhi != "") {
        output.encodeStringElement(descriptor0, 0, value.whenZhi)
      }
      if(output.shouldEncodeElementDefault(descriptor0, 1) || value.why != "") {
        output.encodeStringElement(descriptor0, 1, value.why)
      }
      output.endStructure(descriptor0)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
  }
