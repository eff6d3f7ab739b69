package app.ask

/**
 * A daily excerpt made ready to share (AppUtils.buildShareableExcerpt): where it comes from
 * ([workId], [title], [order]), the quoted range [start]..[end] with its [hash], the [language]
 * code it is written in, and the [text] itself with its [length].
 */
data class ShareableExcerpt(
    val excerptId: String,
    val workId: String,
    val title: String,
    val order: Int,
    val start: Int,
    val hash: String,
    val language: String,
    val end: Int,
    val length: Int,
    val text: String,
)
