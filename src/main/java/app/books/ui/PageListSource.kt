package app.books.ui

/** The sections of the chart panel, in the order the panel lays them out; one names where the panel opens. */
enum class PageListSource {
    OVERVIEW,
    PILLARS,
    STRUCTURE,
    ORIENTATION,
    LUCK,
    INTERACTIONS,
}
