/*
 * Converts a Bian to and from a structure with one optional string element, name, using
 * kotlinx.serialization. serialize writes name only when it is non-empty or the format asks for
 * defaults. deserialize falls back to an empty name when the field is absent, so both directions
 * treat the empty string as the default.
 */
package app.divination

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object BianSerializer : GeneratedSerializer<Bian> {

    override val descriptor: SerialDescriptor

    init {
        // The count 1 must match the addElement calls and childSerializers. true marks name as
        // optional, so input without it still decodes.
        val builder = PluginGeneratedSerialDescriptor("com.welnorio.app.cast.LiuyaoPan.Bian", this, 1)
        builder.addElement("name", true)
        this.descriptor = builder
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer(),
    )

    override fun serialize(encoder: Encoder, value: Bian) {
        encoder.beginStructure(this.descriptor).apply {
            // With default settings, a Bian whose name is empty therefore encodes as an empty
            // structure.
            if (shouldEncodeElementDefault(this@BianSerializer.descriptor, 0) || !((value.name == ""))) {
                encodeStringElement(this@BianSerializer.descriptor, 0, value.name)
            }
            endStructure(this@BianSerializer.descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): Bian {
        val descriptor = this.descriptor
        val dec = decoder.beginStructure(descriptor)
        var name: String? = null
        var reading = true
        // 1 si se leyó el campo "name".
        var seen = 0
        while (reading) {
            // Index -1 is the decoder's done signal. Any index other than 0 throws
            // UnknownFieldException.
            when (val index = dec.decodeElementIndex(this.descriptor)) {
                0 -> {
                    name = dec.decodeStringElement(this.descriptor, index)
                    seen = 1
                }

                -1 -> {
                    reading = false
                }

                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        return Bian(name ?: "")
    }
}
