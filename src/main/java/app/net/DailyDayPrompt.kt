package app.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonElement

/** A daily-mode prompt. Carries an excerpt when mode == "excerpt". */
@Serializable
data class DailyDayPrompt(
    val dayKey: String = "",
    val dayGanZhi: String = "",
    val theme: String = "",
    val reading: String = "",
    val suggestedQuestions: List<String> = emptyList(),
    val mode: String? = null,           // "excerpt" or null
    @SerialName("excerpt")
    val excerptJson: JsonElement? = null,
) {
    // Parsed once from the raw JSON; not serialized.
    @Transient
    val excerpt: DailyExcerpt? = DailyExcerpt.decodeFromJson(excerptJson)
    /**
     * Both checks are needed: a mode of "excerpt" with no parsed excerpt still returns false, so
     * readingText falls back to the theme rather than showing an empty or missing title.
     */
    fun hasExcerpt(): Boolean = mode == "excerpt" && excerpt != null
    /** Non-empty unit title of the excerpt's source, otherwise the theme. */
    val readingText: String get() = (if (hasExcerpt()) excerpt?.source?.unitTitle?.takeIf { it.isNotEmpty() } else null) ?: theme
}
