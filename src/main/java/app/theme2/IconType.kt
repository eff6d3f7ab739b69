package app.theme2

/** The small line icons IconDrawer draws; a *_FILL icon is the solid form of its outline. */
enum class IconType {
    ALCHEMY,
    ALCHEMY_FILL,
    TAROT,
    BURIN,
    BALSAMIC,
    REGIMENT,
    SIGIL,
    CHECK,
    TAG_DOTS,
    BOOKMARK_FILL,
    BOOKMARK,
    EYE,
    QUESTION,
    DOWNLOAD,
    UPLOAD,
}
