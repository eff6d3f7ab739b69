package app.theme2

/** Line icons drawn by icons.GlyphIcon. */
enum class AppIcon {
    CHEVRON_LEFT,
    ARROW_CLOCKWISE,
    CHEVRON_RIGHT,
    CHEVRON_DOWN,
    ARROW_UP_RIGHT,
    ELLIPSIS,
    CHEVRON_UP_DOWN,
    // The reader's "…" menu entries (ShareKind).
    SHARE,
    QUESTION_CIRCLE,
    INFO_CIRCLE,
    DOC_DOWN,
    // The share sheet's picked font and title toggle.
    CHECKMARK,
    // The closing follow-ups' "write my own question" row.
    SQUARE_PENCIL,
}

/** Headers name the icons GlyphKind. */
typealias GlyphKind = AppIcon

/** The home screen's date row names the icons InkIcon (app/ask/HomeComposables.kt). */
typealias InkIcon = AppIcon
