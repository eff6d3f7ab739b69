/*
 * Converts CastContext to and from any kotlinx.serialization format as a structure of three
 * optional, nullable elements: a question string and two ints, n1 and n2. deserialize reads
 * elements in whatever order the decoder yields them and records which ones appeared in a bitmask.
 * It passes that mask and the values to the CastContext constructor. serialize writes each field
 * only when it is non-null or the format asks for defaults. Both methods address elements by the
 * indices 0 to 2 declared in descriptor, and childSerializers must list its serializers in that
 * same order.
 */
package app.divination

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Both opt-ins are required because GeneratedSerializer and the element-level decode calls belong
 * to the library's internal and experimental API.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CastContextSerializer : GeneratedSerializer<CastContext> {
  /**
   * Entries line up with the descriptor indices: 0 is the nullable String, and 1 and 2 are the
   * nullable Ints.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer().nullable,
      Int.serializer().nullable,
      Int.serializer().nullable
    )

  override fun deserialize(decoder: Decoder): CastContext {
    // Bit 0x1 marks question, 0x2 marks n1 and 0x4 marks n2; for example, input holding only
    // question and n2 yields 0x5.
    var seen1 = 0
    var local0: String? = null
    var local1: Int? = null
    var local2: Int? = null
    val inp = decoder.beginStructure(CastContextSerializer.descriptor)
    var loop = true
    while (loop) {
      // A return of -1 means no elements remain. Any index outside 0 to 2 throws. A field that
      // repeats overwrites the earlier value, which is passed in as the previous value.
      when (val index = inp.decodeElementIndex(CastContextSerializer.descriptor)) {
        0 -> {
          local0 = inp.decodeNullableSerializableElement(CastContextSerializer.descriptor, 0, String.serializer(), local0)
          seen1 = seen1 or 0x1
        }
        1 -> {
          local1 = inp.decodeNullableSerializableElement(CastContextSerializer.descriptor, 1, Int.serializer(), local1)
          seen1 = seen1 or 0x2
        }
        2 -> {
          local2 = inp.decodeNullableSerializableElement(CastContextSerializer.descriptor, 2, Int.serializer(), local2)
          seen1 = seen1 or 0x4
        }
        -1 -> loop = false
        else -> throw UnknownFieldException(index)
      }
    }
    // endStructure must come after the loop so the decoder can close the structure and check that
    // it is complete.
    inp.endStructure(CastContextSerializer.descriptor)
    // A field missing from the input stays null here, and its bit stays clear.
    return CastContext(seen1, local0, local1, local2)
  }

  override fun serialize(encoder: Encoder, value: CastContext) {
    val output = encoder.beginStructure(CastContextSerializer.descriptor)
    value.also {
      val obj = it.question
      // With default settings a null question is left out. Decoding reads it back as null, because
      // an absent element leaves local0 unset.
      if (output.shouldEncodeElementDefault(CastContextSerializer.descriptor, 0) || obj != null) {
        output.encodeNullableSerializableElement(CastContextSerializer.descriptor, 0, String.serializer(), obj)
      }
      val obj2 = it.n1
      if (output.shouldEncodeElementDefault(CastContextSerializer.descriptor, 1) || obj2 != null) {
        output.encodeNullableSerializableElement(CastContextSerializer.descriptor, 1, Int.serializer(), obj2)
      }
      val obj3 = it.n2
      if (output.shouldEncodeElementDefault(CastContextSerializer.descriptor, 2) || obj3 != null) {
        output.encodeNullableSerializableElement(CastContextSerializer.descriptor, 2, Int.serializer(), obj3)
      }
    }
    output.endStructure(CastContextSerializer.descriptor)
  }

  /**
   * The format uses these element names as keys. isOptional lets decoding succeed when a key is
   * missing.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.cast.CastContext") {
    element("question", String.serializer().nullable.descriptor, isOptional = true)
    element("n1", Int.serializer().nullable.descriptor, isOptional = true)
    element("n2", Int.serializer().nullable.descriptor, isOptional = true)
  }
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
