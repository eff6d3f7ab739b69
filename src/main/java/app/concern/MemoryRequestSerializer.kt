/*
 * Converts MemoryRequest to and from kotlinx.serialization formats, using six elements that the
 * descriptor fixes by index. serialize writes them in that order, and deserialize maps each
 * decoded index back to a local before it builds the object. Indices 0–5 must stay the same across
 * the descriptor, serialize, deserialize and childSerializers, because each of them refers to
 * elements only by position. An optional field is skipped on output when it holds its default and
 * the format does not ask for defaults, and it is restored to that default on input.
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
internal object MemoryRequestSerializer : GeneratedSerializer<MemoryRequest> {
	/**
	 * Only id is non-optional; formats see this serial name rather than the Kotlin class name, and
	 * MissingFieldException reports it too.
	 */
	override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.me.MemoryRequest") {
		element("id", String.serializer().descriptor)
		element("act", String.serializer().descriptor, isOptional = true)
		element("gist", String.serializer().descriptor, isOptional = true)
		element("quote", String.serializer().descriptor, isOptional = true)
		element("date", String.serializer().nullable.descriptor, isOptional = true)
		element("source", String.serializer().descriptor, isOptional = true)
	}
	
	override fun serialize(encoder: Encoder, value: MemoryRequest) {
		val compositeOutput = encoder.beginStructure(descriptor)
		val desc = descriptor
		compositeOutput.encodeStringElement(desc, 0, value.id)
		// An optional field is written only when the format asks for defaults or the value differs
		// from its default, so MemoryRequest(id = "a") encodes as just the id, e.g. {"id":"a"} in
		// JSON.
		if (compositeOutput.shouldEncodeElementDefault(desc, 1) || value.act != "") {
			compositeOutput.encodeStringElement(desc, 1, value.act)
		}
		if (compositeOutput.shouldEncodeElementDefault(desc, 2) || value.gist != "") {
			compositeOutput.encodeStringElement(desc, 2, value.gist)
		}
		if (compositeOutput.shouldEncodeElementDefault(desc, 3) || value.quote != "") {
			compositeOutput.encodeStringElement(desc, 3, value.quote)
		}
		if (compositeOutput.shouldEncodeElementDefault(desc, 4) || value.date != null) {
			// The nullable path lets a null date still be written when defaults are forced.
			compositeOutput.encodeNullableSerializableElement(desc, 4, String.serializer(), value.date)
		}
		if (compositeOutput.shouldEncodeElementDefault(desc, 5) || value.source != "") {
			compositeOutput.encodeStringElement(desc, 5, value.source)
		}
		compositeOutput.endStructure(desc)
	}
	
	override fun deserialize(decoder: Decoder): MemoryRequest {
		val desc = descriptor
		val compositeInput = decoder.beginStructure(desc)
		var flag = true
		var seenMask = 0
		var id = ""
		var act = ""
		var gist = ""
		var quote = ""
		var date: String? = null
		var source = ""
		// Fields are read in whatever order the input gives them until decodeElementIndex returns
		// -1; a repeated key overwrites the earlier value, and any index outside 0–5 throws.
		while (flag) {
			val i = compositeInput.decodeElementIndex(desc)
			when (i) {
				-1 -> flag = false
				0 -> {
				id = compositeInput.decodeStringElement(desc, 0)
				seenMask = seenMask or 1
				}
				1 -> {
				act = compositeInput.decodeStringElement(desc, 1)
				seenMask = seenMask or 2
				}
				2 -> {
				gist = compositeInput.decodeStringElement(desc, 2)
				seenMask = seenMask or 4
				}
				3 -> {
				quote = compositeInput.decodeStringElement(desc, 3)
				seenMask = seenMask or 8
				}
				4 -> {
				date = compositeInput.decodeNullableSerializableElement(desc, 4, String.serializer(), date)
				seenMask = seenMask or 16
				}
				5 -> {
				source = compositeInput.decodeStringElement(desc, 5)
				seenMask = seenMask or 32
				}
				else -> throw SerializationException("An unknown field for index $i")
			}
		}
		compositeInput.endStructure(desc)
		// "id" is the only required field
		if ((seenMask and 1) == 0) {
			throw MissingFieldException("id", desc.serialName)
		}
		// Absent optional fields keep the defaults set above, so input holding only an id yields
		// empty strings and a null date.
		return MemoryRequest(id, act, gist, quote, date, source)
	}
	
	/**
	 * Lists one serializer per descriptor element in the same index order; only date is nullable.
	 */
	override fun childSerializers(): Array<KSerializer<*>> {
		val stringSerializers = String.serializer()
		return arrayOf(stringSerializers, stringSerializers, stringSerializers, stringSerializers, String.serializer().nullable, stringSerializers)
	}
	
	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return emptyArray()
	}
}
