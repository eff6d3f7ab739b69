/*
 * Reads the saved display-language choice, resolves SYSTEM against the device locale, and rewrites
 * URLs so their lang query parameter matches currentLanguage. applyLanguageToUrl reads
 * currentLanguage, which stays HANS until something assigns it.
 */
package app.language

import android.content.Context
import android.content.res.Resources

object LanguageHelper {

    @Volatile
    var currentLanguage: Language = Language.HANS

    fun loadPreference(context: Context): Language {
        val prefs = context.getSharedPreferences(
            "wm_display", Context.MODE_PRIVATE
        )
        val key = prefs.getString("language", null)
        // A stored "hant" maps to HANT_TW; a missing or unknown key falls back to SYSTEM.
        return if (key == "hant") Language.HANT_TW
        else Language.entries.firstOrNull { it.code == key } ?: Language.SYSTEM
    }

    fun resolveLanguage(preference: Language): Language = when (preference) {
        Language.SYSTEM -> {
            val tag = Resources.getSystem().configuration.locales[0]
                .toLanguageTag().lowercase()
            when {
                // Testing -hk and -mo first makes "zh-hant-hk" yield HANT_HK rather than HANT_TW.
                tag.contains("-hk") || tag.contains("-mo") -> Language.HANT_HK
                tag.contains("hant") || tag.contains("-tw") -> Language.HANT_TW
                else -> Language.HANS
            }
        }
        Language.HANS -> Language.HANS
        Language.HANT_TW -> Language.HANT_TW
        Language.HANT_HK -> Language.HANT_HK
    }

    fun applyLanguageToUrl(url: String): String {
        val lang = currentLanguage
        val hashIdx = url.indexOf('#')
        var base = if (hashIdx >= 0) url.substring(0, hashIdx) else url
        val hash = if (hashIdx >= 0) url.substring(hashIdx) else ""
        // 去掉已有的 lang 参数，再按当前语言追加
        base = Regex("([?&])lang=[^&#]*&?").replace(base) { m -> if (m.groupValues[1] == "?") "?" else "&" }
        // Drops a trailing ? or & left when lang was the last parameter.
        base = base.trimEnd('?', '&')
        val langParam = lang.langParam()
        // With no parameter for the language, the URL keeps no lang.
        return if (langParam == null) base + hash
        else {
            // "p?a=1#s" becomes "p?a=1&lang=…#s", keeping the fragment last.
            val sep = if (base.contains('?')) '&' else '?'
            base + sep + "lang=" + langParam + hash
        }
    }

    /** [text] (simplified Chinese) in the current language. */
    fun convert(text: String): String = ChineseConverter.convertDefault(text)
}
