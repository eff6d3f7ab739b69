/*
 * Converts MemoryUnderstanding, which holds three lists plus a recentDays count, to and from
 * kotlinx.serialization formats. The list element serializers are not built here. The descriptor,
 * serialize, deserialize and childSerializers each fetch them by index from the serializer that
 * MemoryUnderstanding.serializer() returns, so indices 0–2 there must match known, recent and
 * requests here. Every element is optional, so deserialize never reports a missing field, and
 * empty input yields empty lists with recentDays 30.
 */
package app.concern

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object MemoryUnderstandingSerializer : GeneratedSerializer<MemoryUnderstanding> {
	override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.welnorio.app.me.MemoryUnderstanding") {
		// The element descriptors come from childSerializers(), so the order of that array sets
		// the element order.
		val childSerializers = childSerializers()
		element("known", childSerializers[0].descriptor, isOptional = true)
		element("recent", childSerializers[1].descriptor, isOptional = true)
		element("requests", childSerializers[2].descriptor, isOptional = true)
		element("recentDays", Int.serializer().descriptor, isOptional = true)
	}
	
	@Suppress("UNCHECKED_CAST")
	override fun serialize(encoder: Encoder, value: MemoryUnderstanding) {
		val compositeOutput = encoder.beginStructure(descriptor)
		val desc = descriptor
		// Lists are compared by content, so any empty list counts as the default and is left out
		// unless the format asks for defaults.
		val emptyList = emptyList<Any?>()
		val childSerializers = (MemoryUnderstanding.serializer() as GeneratedSerializer<*>).childSerializers()
		if (compositeOutput.shouldEncodeElementDefault(desc, 0) || value.known != emptyList) {
			compositeOutput.encodeSerializableElement(desc, 0, childSerializers[0] as KSerializer<Any?>, value.known)
		}
		if (compositeOutput.shouldEncodeElementDefault(desc, 1) || value.recent != emptyList) {
			compositeOutput.encodeSerializableElement(desc, 1, childSerializers[1] as KSerializer<Any?>, value.recent)
		}
		if (compositeOutput.shouldEncodeElementDefault(desc, 2) || value.requests != emptyList) {
			compositeOutput.encodeSerializableElement(desc, 2, childSerializers[2] as KSerializer<Any?>, value.requests)
		}
		// recentDays is omitted when it equals its default of 30; e.g. 7 is written and 30 is not.
		if (compositeOutput.shouldEncodeElementDefault(desc, 3) || value.recentDays != 30) {
			compositeOutput.encodeIntElement(desc, 3, value.recentDays)
		}
		compositeOutput.endStructure(desc)
	}
	
	@Suppress("UNCHECKED_CAST")
	override fun deserialize(decoder: Decoder): MemoryUnderstanding {
		val desc = descriptor
		val compositeInput = decoder.beginStructure(desc)
		val childSerializers = (MemoryUnderstanding.serializer() as GeneratedSerializer<*>).childSerializers()
		var flag = true
		var recentDays = 30
		var seenMask = 0
		// These are held as Any? because the child serializers are untyped; the initial empty
		// lists are the defaults kept when a key is absent.
		var known: Any? = emptyList<Any?>()
		var recent: Any? = emptyList<Any?>()
		var requests: Any? = emptyList<Any?>()
		while (flag) {
			val i = compositeInput.decodeElementIndex(desc)
			if (i == -1) {
				break
			} else if (i == 0) {
				known = compositeInput.decodeSerializableElement(desc, 0, childSerializers[0], known)
				seenMask = seenMask or 1
			} else if (i == 1) {
				recent = compositeInput.decodeSerializableElement(desc, 1, childSerializers[1], recent)
				seenMask = seenMask or 2
			} else if (i == 2) {
				requests = compositeInput.decodeSerializableElement(desc, 2, childSerializers[2], requests)
				seenMask = seenMask or 4
			} else if (i == 3) {
				recentDays = compositeInput.decodeIntElement(desc, 3)
				seenMask = seenMask or 8
			} else {
				throw SerializationException("An unknown field for index $i")
			}
		}
		compositeInput.endStructure(desc)
		// The unchecked casts rely on childSerializers[0..2] producing lists of MemoryItem,
		// MemoryItem and MemoryRequest, in that order.
		return MemoryUnderstanding(known as List<MemoryItem>, recent as List<MemoryItem>, requests as List<MemoryRequest>, recentDays)
	}
	
	override fun childSerializers(): Array<KSerializer<*>> {
		val childSerializers = (MemoryUnderstanding.serializer() as GeneratedSerializer<*>).childSerializers()
		return arrayOf(childSerializers[0], childSerializers[1], childSerializers[2], Int.serializer())
	}
	
	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return emptyArray()
	}
}
