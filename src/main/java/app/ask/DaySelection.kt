package app.ask

/**
 * A passage the reader selected in a reading to ask about: where it stands (reading, kind, chapter,
 * unit, block), a hash of the block's source text and the UI language, and the selected range and text.
 */
data class DaySelection(
    val readingId: String,
    val kind: String,
    val chapterTitle: String,
    val unitId: Int,
    val blockIndex: Int,
    val sourceHash: String,
    val language: String,
    val start: Int,
    val length: Int,
    val text: String,
)
