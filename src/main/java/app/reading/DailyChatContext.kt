/*
 * Holds owner, reading id and day, printed in a short Context(...) form.
 */
package app.reading

data class DailyChatContext(
    val owner: String,
    val readingId: String,
    val day: String,
) {
    override fun toString(): String = "Context(owner=$owner, readingId=$readingId, day=$day)"
}
