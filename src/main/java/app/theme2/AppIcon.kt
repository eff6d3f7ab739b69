package app.theme2

/** Line icons drawn by icons.GlyphIcon. */
enum class AppIcon {
    CHEVRON_LEFT,
    ARROW_CLOCKWISE,
}

/** Headers name the icons GlyphKind. */
typealias GlyphKind = AppIcon
