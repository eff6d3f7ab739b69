/*
 * Turns a quote's inline markdown into the plain text shown to the reader, and uses that text to
 * decide whether a saved quote still points at the same block. locateReadingQuote finds the
 * chapter and block by id and index, compares the quote against the block's displayed text, and
 * returns a location whose notice explains any fallback.
 */
package com.welnorio.app.books

import app.ask.PeriodicQuoteSource
import app.language.ChineseConverter
import app.language.Language
import app.language.LanguageHelper
import org.commonmark.node.AbstractVisitor
import org.commonmark.node.Code
import org.commonmark.node.HardLineBreak
import org.commonmark.node.HtmlInline
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.parser.Parser

internal data class ReadingQuoteLocation(val chapterIndex: Int?, val highlight: PeriodicQuoteSource?) {
    /**
     * A matched highlight needs no notice; a chapter-only match and a total miss each get their
     * own message.
     */
    val notice: String? get() = when {
        highlight != null -> null
        chapterIndex != null -> "原文或显示语言已变化，已回到对应章节，请对照引用阅读。"
        else -> "原文位置已变化，引用仍保留在续问记录中。"
    }
}

// Block syntax is disabled, so only inline markup is parsed.
private val quoteMarkdown = Parser.builder().enabledBlockTypes(emptySet()).build()

fun displayed(
    source: String,
    language: Language = LanguageHelper.currentLanguage,
): Pair<String, List<Pair<Int, Int>>> {
    val out = StringBuilder()
    val bolds = mutableListOf<Pair<Int, Int>>()
    val document = quoteMarkdown.parse(source)
    // Node types not overridden here, such as plain emphasis or links, fall through to the
    // visitor's default and still add their children's text.
    document.accept(object : AbstractVisitor() {
        override fun visit(text: Text) { out.append(text.literal) }
        override fun visit(code: Code) { out.append(code.literal) }
        override fun visit(line: SoftLineBreak) { out.append('\n') }
        override fun visit(line: HardLineBreak) { out.append('\n') }
        override fun visit(html: HtmlInline) { out.append(html.literal) }
        override fun visit(paragraph: Paragraph) {
            // Paragraphs after the first are separated by a blank line; the first adds nothing.
            if (out.isNotEmpty()) out.append("\n\n")
            visitChildren(paragraph)
        }
        override fun visit(strong: StrongEmphasis) {
            val s = out.length
            visitChildren(strong)
            // Offsets point into the unconverted text: "a **b** c" becomes "a b c" with the bold
            // range (2, 3).
            bolds.add(s to out.length)
        }
    })
    val shown = out.toString()
    val converted = ChineseConverter.convert(shown, language)
    // Bold ranges only stay valid when the conversion keeps the text length.
    return converted to if (converted.length != out.length) emptyList() else bolds
}

internal fun locateReadingQuote(
    presentation: PersonalBookPresentation,
    quote: PeriodicQuoteSource,
    language: Language,
): ReadingQuoteLocation {
    // A quote from another reading, or one whose chapter is gone, yields no chapter and no
    // highlight.
    if (quote.readingId != presentation.document.id) return ReadingQuoteLocation(null, null)
    val chapterIndex = presentation.chapters.indexOfFirst { it.id == quote.chapterId }
    if (chapterIndex < 0) return ReadingQuoteLocation(null, null)
    val chapter = presentation.chapters[chapterIndex]
    val block = chapter.units.firstOrNull { it.id == quote.unitId }?.blocks?.getOrNull(quote.blockIndex)
    // Subheadings and missing units or block indexes count as unmatched, so the chapter is kept
    // but the highlight is dropped.
    val hasMatchedBlock = block.takeUnless { it is PersonalBookBlock.Subheading }?.let {
        val display = displayed(it.quoteSource, language)
        quote.matchesSelection(
            source = it.quoteSource,
            displayed = display.first,
            activeLanguage = language.code,
        )
    } ?: false
    return ReadingQuoteLocation(
        chapterIndex = chapterIndex,
        highlight = quote.takeIf { hasMatchedBlock },
    )
}
