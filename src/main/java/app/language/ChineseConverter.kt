/*
 * Converts text for one of three `Language` variants, chosen by ordinal, and memoizes each result
 * in a cache shared through the companion object. Each branch runs a character transform through
 * `convertWithPlaceholders`, which hides protected terms behind markers so the transform cannot
 * alter them. Branch 0 applies `prePairs` before its transform, while branches 1 and 2 apply
 * `phrasePairs` or `postPairs` after it. Companion calls all go through one `instance`, so they
 * share its lock.
 */
package app.language



class ChineseConverter {
    /**
     * Converts Chinese text between the script variants of [Language].
     * Protected terms are masked with placeholders while the character function runs,
     * and converted results are memoized.
     */
    @Synchronized
    fun convert(source: String, language: Language): String {
        // Empty input is returned at once and never stored in the cache.
        if (source.length == 0) return source
        // The NUL separator keeps the language name and the text apart, so the same source gets
        // one cache entry per language.
        val key = language.name + "\u0000" + source
        cache.get(key)?.let { return it }
        // The branch depends on declaration order in `Language`, so reordering its constants
        // changes which conversion runs; any ordinal above 2 throws.
        val result: String = when (language.ordinal) {
            0 -> {
                var text = source
                // Replacements run in list order, and each one sees the output of the ones before
                // it.
                for (pair in prePairs) text = text.replace(pair.first, pair.second)
                // The `identityPairs` entries are masked and then restored unchanged, so the
                // transform leaves those terms exactly as written.
                convertWithPlaceholders(text, identityPairs, ToSimpleFunction)
            }
            1 -> {
                var text = convertWithPlaceholders(source, placeholderPairs, ToTraditionalFunction)
                // The three-character key is listed before the two-character key that is its
                // prefix, so the longer phrase is replaced whole before the shorter one can split
                // it.
                for (pair in phrasePairs) text = text.replace(pair.first, pair.second)
                // Runs last, so it also catches this character where no phrase entry matched it.
                text.replace('\u8cec'.toString(), '\u5e33'.toString())
            }
            2 -> {
                var text = convertWithPlaceholders(source, placeholderPairs, ToTraditionalAltFunction)
                // As with `phrasePairs`, longer keys come before the shorter keys they contain, so
                // full phrases are replaced first.
                for (pair in postPairs) text = text.replace(pair.first, pair.second)
                text
            }
            else -> throw NoWhenBranchMatchedException()
        }
        cache[key] = result
        return result
    }

    companion object {
        val instance = ChineseConverter()

        /** Converts using [LanguageHelper.currentLanguage]. */
        fun convertDefault(source: String): String = instance.convert(source, LanguageHelper.currentLanguage)

        /** Converts into [language], by default the current one. */
        fun convert(source: String, language: Language = LanguageHelper.currentLanguage): String =
            instance.convert(source, language)

        private inline fun convertWithPlaceholders(
            source: String,
            placeholders: List<Pair<String, String>>,
            transform: (String) -> String
        ): String {
            var s = source
            // Earlier entries are masked first, so a longer term listed before a shorter term it
            // contains is captured whole.
            placeholders.forEachIndexed { index: Int, item: Pair<String, String> ->
                s = s.replace(item.first, "\uE000$index\uE001")
            }
            s = transform(s)
            placeholders.forEachIndexed { index: Int, pair: Pair<String, String> ->
                s = s.replace("\uE000$index\uE001", pair.second)
            }
            return s
        }

        /**
         * Used only by branch 1, after its transform.
         */
        private val phrasePairs: List<Pair<String, String>> = listOf(
            "\u8edf\u4ef6" to "\u8edf\u9ad4",
            "\u8996\u983b" to "\u5f71\u7247",
            "\u9f20\u6a19" to "\u6ed1\u9f20",
            "\u8cec\u865f" to "\u5e33\u865f",
            "\u8cec\u6236" to "\u5e33\u6236",
            "\u77ed\u4fe1" to "\u7c21\u8a0a",
            "\u6578\u64da\u5eab" to "\u8cc7\u6599\u5eab",
            "\u6578\u64da" to "\u8cc7\u6599",
            "\u516c\u66c6" to "\u570b\u66c6",
            "\u767b\u9304" to "\u767b\u5165",
            "\u88cf" to "\u88e1",
            "\u7e94" to "\u624d",
            "\u8988" to "\u6838"
        )

        /**
         * Used only by branch 2, after its transform.
         */
        private val postPairs = listOf(
            "\u624b\u6a5f\u865f\u78bc" to "\u624b\u63d0\u96fb\u8a71\u865f\u78bc",
            "\u624b\u6a5f\u865f" to "\u624b\u63d0\u96fb\u8a71\u865f\u78bc",
            "\u514d\u8cbb\u8a3b\u518a" to "\u514d\u8cbb\u767b\u8a18",
            "\u8a3b\u518a\u5f8c" to "\u767b\u8a18\u5f8c",
            "\u5efa\u7acb\u8cec\u865f" to "\u5efa\u7acb\u5e33\u6236",
            "\u96b1\u79c1\u653f\u7b56" to "\u79c1\u96b1\u653f\u7b56",
            "\u96b1\u79c1\u8aaa\u660e" to "\u79c1\u96b1\u8aaa\u660e",
            "\u652f\u4ed8\u65b9\u5f0f" to "\u4ed8\u6b3e\u65b9\u5f0f",
            "\u8cec\u865f" to "\u5e33\u6236",
            "\u5e33\u865f" to "\u5e33\u6236",
            "\u8cec\u6237" to "\u5e33\u6236",
            "\u8cec\u6236" to "\u5e33\u6236",
            "\u767b\u9304" to "\u767b\u5165",
            "\u8a3b\u518a" to "\u767b\u8a18",
            "\u96b1\u79c1" to "\u79c1\u96b1",
            "\u63db\u5de5\u4f5c" to "\u8f49\u5de5",
            "\u904b\u52e2" to "\u904b\u7a0b",
            "\u4e0d\u9700\u8981" to "\u6bcb\u9808",
            "\u5269\u4e0b" to "\u9918\u4e0b",
            "\u9f20\u6a19" to "\u6ed1\u9f20",
            "\u77ed\u4fe1" to "\u77ed\u8a0a",
            "\u7c21\u8a0a" to "\u77ed\u8a0a",
            "\u8996\u983b" to "\u5f71\u7247",
            "\u88e1" to "\u88cf",
            "\u7e94" to "\u624d",
            "\u8988" to "\u6838"
        )

        /**
         * Used only by branch 0, before its transform.
         */
        private val prePairs = listOf(
            "\u8edf\u9ad4" to "\u8f6f\u4ef6",
            "\u5f71\u7247" to "\u89c6\u9891",
            "\u6ed1\u9f20" to "\u9f20\u6807",
            "\u5e33\u865f" to "\u8d26\u53f7",
            "\u5e33\u6236" to "\u8d26\u6237",
            "\u7c21\u8a0a" to "\u77ed\u4fe1",
            "\u77ed\u8a0a" to "\u77ed\u4fe1",
            "\u8cc7\u6599\u5eab" to "\u6570\u636e\u5e93",
            "\u570b\u66c6" to "\u516c\u5386",
            "\u624b\u63d0\u96fb\u8a71\u865f\u78bc" to "\u624b\u673a\u53f7",
            "\u79c1\u96b1" to "\u9690\u79c1",
            "\u767b\u5165" to "\u767b\u5f55",
            "\u904b\u7a0b" to "\u8fd0\u52bf"
        )

        /**
         * Each entry maps to itself, so masking only shields these terms from the transform.
         */
        private val identityPairs = listOf(
            "\u4e7e" to "\u4e7e",
            "\u4e48" to "\u4e48",
            "\u6587\u5b57" to "\u6587\u5b57",
            "\u65b0\u589e" to "\u65b0\u589e"
        )

        /**
         * Some entries restore a different string than they mask, so masking also replaces those
         * terms.
         */
        private val placeholderPairs: List<Pair<String, String>> = listOf(
            "\u6597\u541b" to "\u6597\u541b",
            "\u6597\u6570" to "\u6597\u6578",
            "\u6597\u67c4" to "\u6597\u67c4",
            "\u5929\u76d8\u5e72" to "\u5929\u76e4\u5e72",
            "\u5730\u76d8\u5e72" to "\u5730\u76e4\u5e72",
            "\u5341\u5929\u5e72" to "\u5341\u5929\u5e72",
            "\u5929\u5e72" to "\u5929\u5e72",
            "\u5e74\u5e72" to "\u5e74\u5e72",
            "\u6708\u5e72" to "\u6708\u5e72",
            "\u65e5\u5e72" to "\u65e5\u5e72",
            "\u6642\u5e72" to "\u6642\u5e72",
            "\u65f6\u5e72" to "\u6642\u5e72",
            "\u85cf\u5e72" to "\u85cf\u5e72",
            "\u900f\u5e72" to "\u900f\u5e72",
            "\u5e72\u652f" to "\u5e72\u652f",
            "\u5e72\u795e" to "\u5e72\u795e",
            "\u5e72\u4e94\u884c" to "\u5e72\u4e94\u884c"
        )

        /** Access-ordered cache of converted strings. */
        private val cache = PortraitImage(512, 0.75f, true)
    }
}
