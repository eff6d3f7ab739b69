/*
 * Keeps font faces only when their file names, the part of filePath after the last slash, are all
 * distinct. Faces at "a/x.ttf" and "b/x.ttf" both map to "x.ttf" and make construction throw
 * IllegalArgumentException. Equality compares the kept lists.
 */
package app.font

internal class UniqueItems(vararg items: FontFace) {
    val items: List<FontFace>

    init {
        val result =
            items.groupBy { it.filePath.substringAfterLast('/') }
                .onEach { entry ->
                    require(entry.value.size == 1) {
                        "'${entry.key}' must be unique. Actual [ [${entry.value.joinToString()}]"
                    }
                }
                .map { it.value }
        this.items = ArrayList(result.flatten())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UniqueItems) return false
        return items == other.items
    }

    override fun hashCode(): Int = items.hashCode()
}
