/*
 * Decodes a daily excerpt from loosely shaped JSON and derives trimmed display strings with
 * fallbacks from it. decodeFromJson passes the nested source, explain and quoteRef objects through
 * JsonHelper.filterForDecoder, then the whole object, and finally decodes it with a lenient Json
 * instance. The three raw JsonElement fields are turned into typed values once, at construction.
 * The getters then choose between fields, for example quoteRef values over source values, and
 * explain.plain over explainText.
 */
package app.net

import app.language.ChineseConverter
import app.language.Language
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
data class DailyExcerpt(
    val source: DailyExcerptSource = DailyExcerptSource(),
    val text: String = "",
    val explainTitle: String = "",
    val explain: DailyExcerptExplain = DailyExcerptExplain(),
    val lifeLead: String = "",
    val explainText: String = "",
    val quoteRef: DailyExcerptQuoteRef? = null,
    val generation: String = "",
    val reread: Boolean = false,
    val unit: String = "",
    @SerialName("bookCompleted")
    val bookCompletedJson: JsonElement? = null,
    @SerialName("resonance")
    val resonanceJson: JsonElement? = null,
    @SerialName("extra")
    val extraJson: JsonElement? = null,
) {
    @Transient
    val bookCompleted: DailyBookCompleted? = DailyBookCompleted.fromJson(bookCompletedJson)

    @Transient
    val resonanceLabel: String? = (if (resonanceJson is JsonObject) {
        JsonHelper.stringOrEmpty(resonanceJson["label"])
    } else {
        JsonHelper.stringOrEmpty(resonanceJson)
    }).ifEmpty { null }

    /**
     * A non-empty list here makes countWord pick the two-sentence wording ahead of unit.
     */
    @Transient
    val resonances: List<DailyExcerptExtra> = DailyExcerptExtra.parseList(extraJson)

    /** The excerpt's text in [language]'s script: the note an ask about this excerpt carries. */
    fun buildExcerpt(language: Language): String = ChineseConverter.convert(text.trim(), language)

    companion object {
        // Unknown keys are skipped, and coerceInputValues lets invalid values for defaulted fields
        // fall back to their defaults instead of failing the whole decode.
        private val json = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            isLenient = true
            explicitNulls = false
        }

        fun personalQuestion(topic: String, noun: String): String {
            // Quote at most the first 24 characters of the topic.
            val excerpt = topic.trim().take(24)
            // A blank or whitespace-only topic takes the shorter form, without the quoted excerpt.
            return if (excerpt.isEmpty()) {
                noun + "话放在我身上，具体是什么样？"
            } else {
                noun + "说的『" + excerpt + "』，放在我身上具体是什么样？"
            }
        }

        // Normalizes the nested objects first; yields null when decoding fails or the text is blank.
        fun decodeFromJson(raw: JsonElement?): DailyExcerpt? {
            // Null, arrays and primitives give null at once.
            if (raw !is JsonObject) return null

            val withNestedObjects = JsonObject(
                buildMap {
                    // Keys other than the three nested ones are copied unchanged; those three are
                    // replaced by their filtered value.
                    for ((key, value) in raw) {
                        when (key) {
                            "source" -> {
                                put(
                                    key,
                                    JsonHelper.filterForDecoder(value, DailyExcerptSource.serializer()),
                                )
                            }

                            "explain" -> {
                                put(
                                    key,
                                    JsonHelper.filterForDecoder(value, DailyExcerptExplain.serializer()),
                                )
                            }

                            "quoteRef" -> {
                                put(
                                    key,
                                    JsonHelper.filterForDecoder(value, DailyExcerptQuoteRef.serializer()),
                                )
                            }

                            else -> put(key, value)
                        }
                    }
                },
            )
            // If filtering does not yield an object, decoding stops with null.
            val obj = JsonHelper.filterForDecoder(withNestedObjects, serializer()) as? JsonObject ?: return null
            // Any decode exception becomes null, and so does a successful decode whose text is
            // blank.
            return runCatching {
                json.decodeFromJsonElement(serializer(), obj)
            }.getOrNull()?.takeIf { !it.text.isBlank() }
        }
    }

    /**
     * Takes the first non-empty trimmed line, collapses whitespace runs to one space, and cuts
     * just after the first full-width 。！？ or ；. For example, "今天  很好。明天" becomes "今天 很好。". A blank
     * text gives "".
     */
    val firstSentence: String
        get() = text
            .trim()
            .lines()
            .map { it.trim() }
            .firstOrNull { it.isNotEmpty() }
            .orEmpty()
            .replace(Regex("\\s+"), " ")
            .let { line ->
                val index = line.indexOfFirst { it == '。' || it == '！' || it == '？' || it == '；' }
                if (index >= 0) {
                    line.substring(0, index + 1)
                } else {
                    line
                }
            }

    val lifeLeadOrDefault: String
        get() = lifeLead.trim().ifEmpty { "生活里通常是这样：" }

    /**
     * Resonances win over unit, so a "sentence" unit with resonances still gives "这两句".
     */
    val countWord: String
        get() = when {
            resonances.isNotEmpty() -> "这两句"
            unit == "sentence" -> "这句"
            else -> "这段"
        }

    /**
     * explainText is used only when plain, life and basis are all blank. If life or basis has
     * content but plain is blank, the result is "".
     */
    val explainOrFallback: String
        get() = explain.plain.trim().ifEmpty {
            if (explain.life.isBlank() && explain.basis.isBlank()) {
                explainText.trim()
            } else {
                ""
            }
        }
    /**
     * A quoteRef readingId that is blank after trimming falls back to the source readingId.
     */
    val quoteOrSource: String
        get() = quoteRef?.readingId?.trim()?.takeIf { it.isNotEmpty() }
            ?: source.readingId.trim()

    val quoteOrAuthor: String
        get() = quoteRef?.bookTitle?.trim()?.takeIf { it.isNotEmpty() }
            ?: source.bookTitle.trim()

    /**
     * Splits on '\n' only; a trailing '\r' is removed by the trim.
     */
    val textLines: List<String>
        get() = text.split('\n')
            .map { it.trim() }
            .filter { it.isNotEmpty() }

    /**
     * The default depends on countWord, so it changes with resonances and unit.
     */
    val explainTitleOrDefault: String
        get() = explainTitle.trim().ifEmpty { "${countWord}在说什么" }

    /** 日签引用的正文。 */
    val passage: String get() = text

    /** 日签标题：讲解标题，没有时为首句。 */
    val headline: String get() = explainTitle.trim().ifEmpty { firstSentence }
}
