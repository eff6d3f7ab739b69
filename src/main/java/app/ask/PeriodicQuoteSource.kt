/*
 * Describes a passage quoted from a reading chapter and turns it into a follow-up question prompt.
 * matchesSelection re-checks a stored quote against the chapter source and the displayed text.
 * buildQuestionPrompt wraps the quote with a header, a percent-encoded identity line and the
 * question. remainingCapacity measures that wrapper to work out how long the question may be.
 */
package app.ask

import app.text.safeSubstring
import app.text.sha256Hex

/** A quoted passage from a reading chapter, used to ask a follow-up question about it. */
data class PeriodicQuoteSource(
    val readingId: String,
    val chapterId: String,
    val chapterTitle: String,
    val unitId: Int,
    val blockIndex: Int,
    val digest: String,
    val language: String,
    val location: Int,
    val length: Int,
    val text: String,
) {
    /**
     * Daily thread ids are matched on the argument alone, while main ids also need this quote's
     * readingId. For "r1", the id "daily:r1" matches, and "main:r1" matches only if readingId is
     * "r1".
     */
    fun matchesThread(readingId: String, threadId: String): Boolean =
        if (threadId.startsWith("daily:")) threadId == "daily:$readingId"
        else this.readingId == readingId && threadId == "main:$readingId"
    fun quoteId(): String = "$CHAPTER_PREFIX$chapterId-$unitId-$blockIndex"
    /** Code points still available for the question under the 3000 code point prompt limit. */
    fun remainingCapacity(): Int {
        // A prompt built with an empty question gives the fixed overhead. Counting code points
        // makes each surrogate pair count once, so a 400-point overhead leaves 2600 for the
        // question.
        val emptyPrompt = buildQuestionPrompt("")
        return maxOf(0, 3000 - emptyPrompt.codePointCount(0, emptyPrompt.length))
    }
    fun matchesSelection(source: String, displayed: String, activeLanguage: String?): Boolean {
        // The bounds test compares location with the displayed length minus length, so no sum can
        // overflow. With 10 displayed chars and a length of 4, location may be 0 to 6.
        if (digest != sha256Hex(source) || language != activeLanguage ||
            length <= 0 || location < 0 || length > displayed.length ||
            location > displayed.length - length) return false
        val selectedText = displayed.safeSubstring(location, location + length)
        return selectedText == text
    }
    fun buildQuestionPrompt(question: String): String {
        val chapter = chapterTitle.replace("\n", " ")
        val identity = "exampleapp://reading-quote?v=1&book=${percentEncode(readingId)}" +
            "&chapter=${percentEncode(chapterId)}&unit=$unitId&block=$blockIndex" +
            "&hash=$digest&lang=$language&start=$location&length=$length"
        val quoted = text.split("\n")
            .joinToString("\n") { "\u276f $it" }
        return "【命书划线续问 · 1】\n引用是命书既有分析，并非我确认的经历。" +
            "请围绕引用和本轮问题回答。\n出处：$chapter\n$identity\n$quoted\n\n" +
            "【本轮问题】\n$question"
    }
    /**
     * Percent-encodes a value, keeping only unreserved URI characters as they are.
     */
    private fun percentEncode(s: String): String {
        val b = StringBuilder()
        for (byteValue in s.encodeToByteArray()) {
            // Kotlin bytes are signed, so masking maps them to 0..255. A UTF-8 byte of -28 becomes
            // 228 and is written as %E4.
            val c = byteValue.toInt() and 0xFF
            if (c in 'A'.code..'Z'.code || c in 'a'.code..'z'.code ||
                c in '0'.code..'9'.code || c.toChar() in "-._~") b.append(c.toChar())
            else b.append('%').append(c.toString(16).uppercase().padStart(2, '0'))
        }
        return b.toString()
    }
    override fun toString(): String =
        "ReadingQuote(readingId=$readingId, chapterId=$chapterId, chapterTitle=$chapterTitle, " +
            "unitId=$unitId, blockIndex=$blockIndex, digest=$digest, language=$language, " +
            "location=$location, length=$length, text=$text)"
    companion object {
        @JvmField
        val LANGUAGES: Set<String> = setOf("hans", "hant-tw", "hant-hk")

        private const val CHAPTER_PREFIX = "quote-"
    }
}
