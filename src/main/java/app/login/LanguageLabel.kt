package app.login

import app.language.Language

/** The name of each display language in the settings rows, as the sign-in screen's menu shows it. */
internal val Language.displayName: String
    get() = when (this) {
        Language.SYSTEM -> "系统"
        Language.HANS -> "简体"
        Language.HANT_TW -> "台灣"
        Language.HANT_HK -> "香港"
    }
