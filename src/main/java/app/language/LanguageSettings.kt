package app.language

/** The language the app's text is shown in now (the one [LanguageHelper] holds). */
object LanguageSettings {
    val current: Language get() = LanguageHelper.currentLanguage
}
