/*
 * Converts MemorySuggestEvent to and from kotlinx.serialization formats through four positional
 * elements: year (required), month, category and note. serialize always writes year, and writes
 * the rest only when they differ from their defaults or the format wants defaults. deserialize
 * collects fields in any order, then checks that year arrived before it constructs the event. The
 * element indices must agree across the descriptor, both methods and childSerializers.
 */
package app.concern

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object MemorySuggestEventSerializer : GeneratedSerializer<MemorySuggestEvent> {
	override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.me.MemorySuggestEvent") {
		element("year", Int.serializer().descriptor)
		element("month", Int.serializer().nullable.descriptor, isOptional = true)
		element("category", String.serializer().descriptor, isOptional = true)
		element("note", String.serializer().descriptor, isOptional = true)
	}
	
	override fun serialize(encoder: Encoder, value: MemorySuggestEvent) {
		val compositeOutput = encoder.beginStructure(descriptor)
		val desc = descriptor
		compositeOutput.encodeIntElement(desc, 0, value.year)
		if (compositeOutput.shouldEncodeElementDefault(desc, 1) || value.month != null) {
			compositeOutput.encodeNullableSerializableElement(desc, 1, Int.serializer(), value.month)
		}
		// The default for category is "other", not empty, so an event whose category is "other"
		// leaves it out and gets "other" back on decode.
		if (compositeOutput.shouldEncodeElementDefault(desc, 2) || value.category != "other") {
			compositeOutput.encodeStringElement(desc, 2, value.category)
		}
		if (compositeOutput.shouldEncodeElementDefault(desc, 3) || value.note != "") {
			compositeOutput.encodeStringElement(desc, 3, value.note)
		}
		compositeOutput.endStructure(desc)
	}
	
	override fun deserialize(decoder: Decoder): MemorySuggestEvent {
		val desc = descriptor
		val compositeInput = decoder.beginStructure(desc)
		var flag = true
		var seenMask = 0
		// 0 is only a placeholder: if no year is decoded, the check below throws instead of using
		// it.
		var year = 0
		var month: Int? = null
		var category = "other"
		var note = ""
		// Unknown indices throw SerializationException; a repeated key keeps the last value read.
		while (flag) {
			val i = compositeInput.decodeElementIndex(desc)
			when (i) {
				-1 -> flag = false
				0 -> {
				year = compositeInput.decodeIntElement(desc, 0)
				seenMask = seenMask or 1
				}
				1 -> {
				// A month that is present but null decodes to null, the same as an absent one.
				month = compositeInput.decodeNullableSerializableElement(desc, 1, Int.serializer(), month)
				seenMask = seenMask or 2
				}
				2 -> {
				category = compositeInput.decodeStringElement(desc, 2)
				seenMask = seenMask or 4
				}
				3 -> {
				note = compositeInput.decodeStringElement(desc, 3)
				seenMask = seenMask or 8
				}
				else -> throw SerializationException("An unknown field for index $i")
			}
		}
		compositeInput.endStructure(desc)
		// "year" is the only required field
		if ((seenMask and 1) == 0) {
			throw MissingFieldException("year", desc.serialName)
		}
		// Example: input {"year":2020} gives MemorySuggestEvent(2020, null, "other", "").
		return MemorySuggestEvent(year, month, category, note)
	}
	
	override fun childSerializers(): Array<KSerializer<*>> {
		return arrayOf(Int.serializer(), Int.serializer().nullable, String.serializer(), String.serializer())
	}
	
	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return emptyArray()
	}
}
