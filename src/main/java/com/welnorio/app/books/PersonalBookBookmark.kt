/*
 * A serializable record of one saved reading position, built by the companion factory from a
 * chapter and reading unit and resolved back against a presentation to a chapter id and unit id.
 */
package com.welnorio.app.books

@kotlinx.serialization.Serializable
data class PersonalBookBookmark(
    val chapterId: String,
    val chapterTitle: String,
    val unitId: Int,
    val title: String,
    val excerpt: String,
    val fingerprint: String,
    val savedAt: Long,
) {
    val id: String
        get() = "$chapterId/$unitId/$fingerprint"

    fun destination(presentation: PersonalBookPresentation): Pair<String, Int>? {
        val chapter = presentation.chapters.firstOrNull { it.id == chapterId } ?: return null
        // The unit is found by fingerprint, not by the stored unitId, so the returned unit id can
        // differ from unitId; null when the chapter or a matching unit is absent.
        val unit = chapter.units.firstOrNull { it.bookmarkFingerprint == fingerprint } ?: return null
        return chapter.id to unit.id
    }

    companion object {
        /**
         * Title falls back to the chapter title; the excerpt joins block texts with newlines,
         * strips every "**" and keeps at most 180 characters.
         */
        fun of(
            chapter: PersonalBookChapterPresentation,
            unit: PersonalBookReadingUnit,
            savedAt: Long = System.currentTimeMillis(),
        ) = PersonalBookBookmark(
            chapterId = chapter.id,
            chapterTitle = chapter.title,
            unitId = unit.id,
            title = unit.title ?: chapter.title,
            excerpt = unit.blocks
                .joinToString("\n") { it.text }
                .replace("**", "")
                .take(180),
            fingerprint = unit.bookmarkFingerprint,
            savedAt = savedAt,
        )
    }
}
