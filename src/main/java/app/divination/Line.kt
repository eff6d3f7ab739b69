/*
 * Holds one line of a divination chart as a serializable value with a default for every field. A
 * second constructor lets LineSerializer pass a bit mask of the fields it actually decoded, so
 * every absent field falls back to the same default as the primary constructor. The companion's
 * serializer table gives LineSerializer the list serializer for tags.
 */
package app.divination

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
public data class Line(
    val pos: Int = 0,
    val yinYang: Int = 1,
    val ganZhi: String = "",
    val element: String = "",
    val relation: String = "",
    val god: String = "",
    val moving: Boolean = false,
    val shi: Boolean = false,
    val ying: Boolean = false,
    val tags: List<String> = emptyList(),
    val change: Change? = null,
    val month: Month = Month(),
) {
    // Used by the serializer: a clear bit in seen means the field was absent and keeps its default.
    public constructor(
        seen: Int,
        pos: Int,
        yinYang: Int,
        ganZhi: String,
        element: String,
        relation: String,
        god: String,
        moving: Boolean,
        shi: Boolean,
        ying: Boolean,
        tags: List<String>?,
        change: Change?,
        month: Month?,
    ) : this(
        pos = if ((seen and 0x1) == 0) 0 else pos,
        yinYang = if ((seen and 0x2) == 0) 1 else yinYang,
        ganZhi = if ((seen and 0x4) == 0) "" else ganZhi,
        element = if ((seen and 0x8) == 0) "" else element,
        relation = if ((seen and 0x10) == 0) "" else relation,
        god = if ((seen and 0x20) == 0) "" else god,
        moving = if ((seen and 0x40) == 0) false else moving,
        shi = if ((seen and 0x80) == 0) false else shi,
        ying = if ((seen and 0x100) == 0) false else ying,
        tags = if ((seen and 0x200) == 0) emptyList() else tags!!,
        change = if ((seen and 0x400) == 0) null else change,
        month = if ((seen and 0x800) == 0) Month() else month!!,
    )

    public companion object {
        // Holds one slot per serialized element, in declaration order. Only slot 9, for tags, is
        // filled. LineSerializer reads that slot in childSerializers, deserialize and serialize,
        // so if fields are added or reordered, the ListSerializer must stay at the index of tags.
        public val serializers: Array<KSerializer<out Any?>?> = arrayOf<KSerializer<*>?>(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            ListSerializer(String.serializer()),
            null,
            null,
        )
    }
}
