package app.text

/**
 * The text from start (inclusive) to end (exclusive), or null when the range is reversed or falls
 * outside the string, instead of throwing.
 */
fun String.safeSubstring(start: Int, end: Int): String? =
    if (start < 0 || end > length || start > end) null else substring(start, end)
