package app.text

/** Longest passage a reader may quote for a follow-up, in characters (code points). */
const val MAX_QUOTE_CHARS = 800

/**
 * The text between [start] and [end] (UTF-16 indexes) when it can be quoted: a non-empty range
 * inside the string, not cutting a surrogate pair, at most [MAX_QUOTE_CHARS] code points long.
 * Anything else gives null.
 */
fun String.safeSubstring(start: Int, end: Int): String? {
    if (start < 0 || end > length || start >= end) return null
    // A range that starts on a low surrogate or ends after a high one would split a character.
    if (start > 0 && this[start].isLowSurrogate() && this[start - 1].isHighSurrogate()) return null
    if (end < length && this[end].isLowSurrogate() && this[end - 1].isHighSurrogate()) return null
    if (codePointCount(start, end) > MAX_QUOTE_CHARS) return null
    return substring(start, end)
}
