package app.language

import java.util.Locale

/**
 * Display language: the three script forms, plus SYSTEM for a stored preference that follows the
 * device. [LanguageHelper.resolveLanguage] turns SYSTEM into one of the others, so the current
 * language is never SYSTEM. The script forms come first: ChineseConverter dispatches on ordinal.
 */
enum class Language(val code: String, val localeTag: String?) {
    HANS("hans", "zh-CN"),
    HANT_TW("hant-tw", "zh-TW"),
    HANT_HK("hant-hk", "zh-HK"),
    SYSTEM("system", null);

    val locale: Locale get() = localeTag?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()

    /** Value of the `lang` query parameter on site URLs; none for SYSTEM. */
    fun langParam(): String? = if (this == SYSTEM) null else code
}

/** The language choice under the name the settings' picker callback (app/ask/UiCallback.kt) uses. */
typealias LanguageOption = Language
