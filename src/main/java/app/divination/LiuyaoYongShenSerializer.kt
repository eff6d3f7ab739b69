/*
 * Reads and writes YongShen2 as a ten-element structure of optional fields: four strings and a
 * Boolean, a Target, two string lists and two nullable Role2 values. The descriptor names the
 * elements and childSerializers supplies a serializer for each index. Deserialize and serialize
 * use the same indexes, taking the serializers for indexes 6 and 9 from
 * YongShen2.childSerializers. Every missing element falls back to a default in deserialize.
 * Serialize leaves out any element equal to that same default unless the format asks for defaults,
 * so the two sets of defaults must be kept identical.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.divination

import kotlinx.serialization.ExperimentalSerializationApi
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

object LiuyaoYongShenSerializer: GeneratedSerializer<YongShen2> {
    /**
     * Built with this serializer and a count of 10, which must equal the number of addElement
     * calls. Only names and optionality are given here, so the element descriptors are taken from
     * childSerializers.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.LiuyaoPan.YongShen",
        this, 10).also { descriptor0 ->
      descriptor0.addElement("topicLabel", isOptional = true)
      descriptor0.addElement("relation", isOptional = true)
      descriptor0.addElement("rule", isOptional = true)
      descriptor0.addElement("multi", isOptional = true)
      descriptor0.addElement("grade", isOptional = true)
      descriptor0.addElement("target", isOptional = true)
      descriptor0.addElement("ledger", isOptional = true)
      descriptor0.addElement("yuan", isOptional = true)
      descriptor0.addElement("ji", isOptional = true)
      descriptor0.addElement("timing", isOptional = true)
    }

    public override fun childSerializers(): Array<KSerializer<*>> {
      // Filled slot by slot in descriptor order. requireNoNulls throws IllegalArgumentException if
      // any of the ten slots is left unset.
      val serializers = arrayOfNulls<KSerializer<*>>(10)
      val childSerializers = YongShen2.childSerializers
      serializers[0] = String.serializer()
      serializers[1] = String.serializer()
      serializers[2] = String.serializer()
      serializers[3] = Boolean.serializer()
      serializers[4] = String.serializer()
      serializers[5] = TargetSerializer
      serializers[6] = childSerializers[6]
      // Indexes 7 and 8 use the nullable form so that an explicit null can be read and written.
      serializers[7] = RoleSerializer.nullable
      serializers[8] = RoleSerializer.nullable
      serializers[9] = childSerializers[9]
      return serializers.requireNoNulls()
    }

    @Suppress("UNCHECKED_CAST")
    public override fun deserialize(decoder: Decoder): YongShen2 {
      val descriptor0 = descriptor
      val childSerializers = YongShen2.childSerializers
      val output = decoder.beginStructure(descriptor0)
      var topicLabel: String? = null
      var relation: String? = null
      var rule: String? = null
      // Multi has no null state: a missing element leaves it false, which is also the value
      // serialize skips.
      var multi: Boolean = false
      var grade: String? = null
      var target: Target? = null
      var ledger: List<String>? = null
      var yuan: Role2? = null
      var ji: Role2? = null
      var timing: List<String>? = null
      var notEnd: Boolean = true
      while(notEnd) {
        val index: Int = output.decodeElementIndex(descriptor0)
        when(index) {
          -1 -> notEnd = false
          0 -> topicLabel = output.decodeStringElement(descriptor0, 0)
          1 -> relation = output.decodeStringElement(descriptor0, 1)
          2 -> rule = output.decodeStringElement(descriptor0, 2)
          3 -> multi = output.decodeBooleanElement(descriptor0, 3)
          4 -> grade = output.decodeStringElement(descriptor0, 4)
          // Passes the value decoded so far as previousValue, so a repeated element reaches the
          // serializer along with the earlier result.
          5 -> target = output.decodeSerializableElement(descriptor0, 5, TargetSerializer, target)
          6 -> ledger = output.decodeSerializableElement(descriptor0, 6,
              childSerializers[6] as KSerializer<List<String>>, ledger)
          // A missing yuan or ji stays null, which is the same result as an explicit null in the
          // input.
          7 -> yuan = output.decodeNullableSerializableElement(descriptor0, 7, RoleSerializer, yuan)
          8 -> ji = output.decodeNullableSerializableElement(descriptor0, 8, RoleSerializer, ji)
          9 -> timing = output.decodeSerializableElement(descriptor0, 9,
              childSerializers[9] as KSerializer<List<String>>, timing)
          else -> throw UnknownFieldException(index)
        }
      }
      output.endStructure(descriptor0)
      // Example: input holding only multi = true and ledger ["a"] yields empty strings, Target(),
      // an empty timing list, and null yuan and ji.
      return YongShen2(topicLabel = topicLabel ?: "", relation = relation ?: "", rule = rule ?: "", multi = multi,
          grade = grade ?: "", target = target ?: Target(), ledger = ledger ?: listOf<String>(), yuan = yuan,
          ji = ji, timing = timing ?: listOf<String>())
    }

    /**
     * The unchecked casts assume that entries 6 and 9 of YongShen2.childSerializers handle
     * List<String>.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: Encoder, `value`: YongShen2) {
      val descriptor0 = descriptor
      val childSerializers = YongShen2.childSerializers
      val output = encoder.beginStructure(descriptor0)
      if(output.shouldEncodeElementDefault(descriptor0, 0) || value.topicLabel != "") {
        output.encodeStringElement(descriptor0, 0, value.topicLabel)
      }
      if(output.shouldEncodeElementDefault(descriptor0, 1) || value.relation != "") {
        output.encodeStringElement(descriptor0, 1, value.relation)
      }
      if(output.shouldEncodeElementDefault(descriptor0, 2) || value.rule != "") {
        output.encodeStringElement(descriptor0, 2, value.rule)
      }
      if(output.shouldEncodeElementDefault(descriptor0, 3) || value.multi) {
        output.encodeBooleanElement(descriptor0, 3, value.multi)
      }
      if(output.shouldEncodeElementDefault(descriptor0, 4) || value.grade != "") {
        output.encodeStringElement(descriptor0, 4, value.grade)
      }
      // Compared with a fresh Target() by equality, so target is written only when it differs from
      // the default it decodes to.
      if(output.shouldEncodeElementDefault(descriptor0, 5) || value.target != Target()) {
        output.encodeSerializableElement(descriptor0, 5, TargetSerializer, value.target)
      }
      if(output.shouldEncodeElementDefault(descriptor0, 6) || value.ledger != listOf<String>()) {
        output.encodeSerializableElement(descriptor0, 6, childSerializers[6] as KSerializer<List<String>>,
            value.ledger)
      }
      // When defaults are requested, a null yuan is written as an explicit null through the
      // nullable path; otherwise it is omitted.
      if(output.shouldEncodeElementDefault(descriptor0, 7) || value.yuan != null) {
        output.encodeNullableSerializableElement(descriptor0, 7, RoleSerializer, value.yuan)
      }
      if(output.shouldEncodeElementDefault(descriptor0, 8) || value.ji != null) {
        output.encodeNullableSerializableElement(descriptor0, 8, RoleSerializer, value.ji)
      }
      // Any empty list equals listOf<String>(), so an empty timing is dropped and decodes back as
      // empty.
      if(output.shouldEncodeElementDefault(descriptor0, 9) || value.timing != listOf<String>()) {
        output.encodeSerializableElement(descriptor0, 9, childSerializers[9] as KSerializer<List<String>>,
            value.timing)
      }
      output.endStructure(descriptor0)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
  }
