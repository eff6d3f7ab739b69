package app.util2

/** Splitting Chinese text into sentences and phrases. */
object StringExtensions {
    private const val SENTENCE_ENDS = "。！？!?；;"
    private const val PHRASE_ENDS = "，、：,:"

    /** Sentences of [text], each with its closing mark; line breaks are dropped, blank pieces left out. */
    fun splitSentences(text: String): List<String> = split(text, SENTENCE_ENDS)

    /** Phrases of [text]: sentences cut further at commas, enumeration commas and colons. */
    fun splitPhrases(text: String): List<String> = split(text, SENTENCE_ENDS + PHRASE_ENDS)

    private fun split(text: String, ends: String): List<String> {
        val parts = ArrayList<String>()
        val current = StringBuilder()
        for (ch in text) {
            if (ch == '\n' || ch == '\r') continue
            current.append(ch)
            if (ch in ends) {
                current.toString().trim().takeIf { it.isNotEmpty() }?.let(parts::add)
                current.setLength(0)
            }
        }
        current.toString().trim().takeIf { it.isNotEmpty() }?.let(parts::add)
        return parts
    }
}
