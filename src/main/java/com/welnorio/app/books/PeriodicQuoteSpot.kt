/*
 * Describes a quoted span inside one block of a chapter and maps it between the stored block and a
 * script-converted copy of it. display() converts the whole block, the text before the span and
 * the span itself with ChineseConverter, and finds where the converted span starts in the
 * converted block. quote() turns a selection within that displayed span into a PeriodicQuoteSource
 * whose location counts from the start of the block. highlight() takes a stored source back the
 * other way, giving a range relative to the displayed span. Both quote() and highlight() return
 * null whenever display() cannot line the converted pieces up.
 */
package com.welnorio.app.books

import app.ask.PeriodicQuoteSource
import app.text.safeSubstring
import app.text.sha256Hex
import kotlin.math.max
import kotlin.math.min
import app.language.ChineseConverter
import app.language.Language

internal data class PeriodicQuoteSpot(
    private val chapterId: String,
    private val chapterTitle: String,
    private val unitId: Int,
    private val blockIndex: Int,
    private val source: String,
    private val offset: Int = 0,
    private val text: String = source
) {
    /**
     * A whole spot covers the full block, so display() can skip converting a prefix and searching
     * for the span.
     */
    fun isWhole(): Boolean = offset == 0 && text == source

    // Converts the block into the given language and locates the quoted text inside the converted block.
    fun display(language: Language): Display? {
        val targetSource = ChineseConverter.convert(source, language)
        if (isWhole()) {
            return Display(targetSource, 0, targetSource)
        }
        // The prefix is converted on its own because conversion can change lengths, so the span's
        // start in the converted block is the converted prefix's length and not the raw offset.
        val targetPrefix = ChineseConverter
            .convert(source.substring(0, offset), language)
        val targetText = ChineseConverter.convert(text, language)
        // Returns null when the converted prefix and span do not appear in the converted block at
        // the expected places.
        if (!targetSource.startsWith(targetPrefix) ||
            !targetSource.regionMatches(targetPrefix.length, targetText, 0, targetText.length)
        ) {
            return null
        }
        return Display(targetText, targetPrefix.length, targetSource)
    }

    /**
     * Compares only chapter, unit and block index, not readingId, and a null source never matches.
     */
    fun targets(source: PeriodicQuoteSource?): Boolean =
        source != null &&
            source.chapterId == chapterId &&
            source.unitId == unitId &&
            source.blockIndex == blockIndex

    fun highlight(
        highlight: PeriodicQuoteSource?,
        bookKey: String,
        language: Language
    ): IntRange? {
        if (highlight == null || highlight.readingId != bookKey || !targets(highlight)) return null
        val displayed = display(language) ?: return null
        if (!highlight.matchesSelection(source, displayed.getBlock(), language.code)) return null
        // Clamp the stored selection to the displayed text, relative to its start.
        val start = max(highlight.location, displayed.getOffset()) - displayed.getOffset()
        // Example: location 5, length 10, displayed offset 8, text length 4 gives start
        // max(5,8)-8=0 and end min(15,12)-8=4, so the range is 0 until 4.
        val end = min(
            highlight.location + highlight.length,
            displayed.getOffset() + displayed.getText().length
        ) - displayed.getOffset()
        if (end <= start) return null
        return start until end
    }

    /**
     * start and end index the displayed text, while the stored location adds the displayed offset
     * so it counts from the start of the converted block; the digest hashes the unconverted
     * source.
     */
    fun quote(bookKey: String, language: Language, start: Int, end: Int): PeriodicQuoteSource? {
        val displayed = display(language) ?: return null
        val quoted = displayed.getText().safeSubstring(start, end) ?: return null
        return PeriodicQuoteSource(
            readingId = bookKey,
            chapterId = chapterId,
            chapterTitle = chapterTitle,
            unitId = unitId,
            blockIndex = blockIndex,
            digest = sha256Hex(source),
            language = language.code,
            location = displayed.getOffset() + start,
            length = end - start,
            text = quoted
        )
    }

    fun getChapterId(): String = chapterId

    fun getChapterTitle(): String = chapterTitle

    fun getUnitId(): Int = unitId

    fun getBlockIndex(): Int = blockIndex

    fun getSource(): String = source

    fun getOffset(): Int = offset

    fun getText(): String = text

    /**
     * Holds the converted span, where it starts in the converted block, and the converted block
     * itself.
     */
    data class Display(private val text: String, private val offset: Int, private val block: String) {
        fun getText(): String = text

        fun getOffset(): Int = offset

        fun getBlock(): String = block
    }
}
