package app.theme2

/** Icons of the reader's "…" menu entries; GlyphIcon draws them like the other line icons. */
typealias MenuIcon = AppIcon
