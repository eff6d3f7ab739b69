/*
 * Classifies a reading id string as a plain book id, a monthly or annual periodic id, or Unknown.
 */
package app.net

sealed interface ReadingId {

    data object Unknown : ReadingId

    data class Book(val readingId: String) : ReadingId

    data class Periodic(
        val annual: Boolean,
        val bookId: String,
    ) : ReadingId

    companion object {

        fun parse(readingId: String): ReadingId {
            val trimmed = readingId.trim()
            if (trimmed.isEmpty()) {
                return Unknown
            }
            // Only the first colon splits, so "monthly:a:b" yields book id "a:b"; text without a
            // colon becomes a Book.
            val separator = trimmed.indexOf(':')
            if (separator < 0) {
                return Book(trimmed)
            }
            val bookId = trimmed.substring(separator + 1)
            if (bookId.isBlank()) {
                return Unknown
            }
            // Any prefix other than monthly or annual, such as "weekly:x", gives Unknown.
            val result = when (trimmed.substring(0, separator)) {
                "monthly" -> Periodic(annual = false, bookId = bookId)
                "annual" -> Periodic(annual = true, bookId = bookId)
                else -> Unknown
            }
            return result
        }
    }
}
