package app.net

object QuoteMatcher {

    // Span of phrase in text, or null when it is missing, empty or occurs more than once.
    fun findUniqueSpan(
        phrase: String,
        text: String,
    ): IntRange? {
        val first = text.indexOf(phrase)
        if (first < 0 || phrase.isEmpty()) return null
        val second = text.indexOf(phrase, first + 1)
        if (second >= 0) return null
        return first until first + phrase.length
    }

    fun selectQuotes(
        text: String,
        candidates: List<String>,
    ): List<String> {
        val visibleChars = text.count { it != '\n' && it != '\r' }
        val limit = if (visibleChars <= 160) 1 else 2
        val selected = mutableListOf<IntRange>()
        val quotes = mutableListOf<String>()
        for (candidate in candidates) {
            val phrase = candidate.trim()
            if (phrase.length !in 6..36 || phrase.any { it == '\n' || it == '\r' }) continue
            val range = findUniqueSpan(phrase, text) ?: continue
            if (selected.any { it.first <= range.last && range.first <= it.last }) continue
            // Quotes together may take at most a quarter of the text.
            val totalChars = quotes.sumOf { it.length } + phrase.length
            if (totalChars > visibleChars / 4) continue
            selected += range
            quotes += phrase
            if (quotes.size == limit) break
        }
        return selected.zip(quotes).sortedBy { it.first.start }.map { it.second }
    }
}
