package app.theme2

/** A one-at-a-time feature tip; [key] names its seen-flag in prefs `wm_tips`. */
enum class TipId(val key: String) {
    ASK_LIBRARY("ask_library"),
    TODAY("today"),
    READER_QUOTE("reader_quote"),
}

/** Callers name the tip ids TipKey or TipKind. */
typealias TipKey = TipId
typealias TipKind = TipId
