/*
 * Turns the markdown of a divination reading into an ordered list of headings and quotable blocks,
 * draws each one, and links a stored quote back to its block. items does the parsing: units
 * regroups its blocks, and locate parses the text again to find a stored quote by block id. The
 * composable shows each block through displayed, which strips bold markers and a bracketed
 * annotation and converts the script for the language. Block ids come from a unit counter and a
 * per-unit block counter, so a stored quote resolves only while the same text parses to the same
 * positions.
 */
package com.welnorio.app.books

import app.ask.PeriodicQuoteSource
import app.language.ChineseConverter
import app.language.Language
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ask.PeriodicQuoteSource as DaySelection
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.currentInkPalette
import app.language.LanguageHelper
import app.text.sha256Hex

/**
 * Splits a divination reading's markdown into headings and quotable blocks.
 * Everything from the follow-up suggestion marker onwards is left out.
 */
object DivinationQuote {
    const val CHAPTER_ID = "divination"

    /**
     * How a block was written in the source: a plain paragraph, a numbered item that keeps its
     * digits as text, or a bullet that starts with a dash or an asterisk.
     */
    sealed interface Style {
        data object Paragraph : Style
        data class Numbered(val number: String) : Style
        data object Bullet : Style
    }

    data class Spot(
        val unitId: Int,
        val blockIndex: Int,
        val source: String,
        val style: Style,
    ) {
        /**
         * Built only from unit and block position, so editing earlier text can shift it; locate
         * and the composable compare it with quoteId().
         */
        val id: String get() = "quote-divination-$unitId-$blockIndex"
    }

    sealed interface Item {
        val key: String

        data class Heading(val index: Int, val text: String) : Item {
            override val key: String get() = "divination-heading-$index"
        }

        data class Block(val spot: Spot) : Item {
            override val key: String get() = spot.id
        }
    }

    /**
     * Checked against each trimmed line with its spaces and # signs removed, so a marker written
     * as a heading still matches; every alternative is anchored at the line start, and the last
     * one must fill the whole line.
     */
    private val suggestionMarker =
        Regex("^(?:〘追问建议〙|〖追问建议〗|【追问建议】|〔追问建议〕|\\[追问建议]|继续问$)")
    private val headingLine = Regex("^#{1,4}\\s+(.+)$")
    private val bulletLine = Regex("^[-*]\\s+(.+)$")
    private val numberedLine = Regex("^(\\d+)\\.\\s+(.+)$")
    /**
     * Tested on the line with all whitespace removed, so "- - -", "***" and a lone "-" count as
     * separators; it runs before bulletLine, which needs whitespace and text after the dash.
     */
    private val separatorLine = Regex("^[-–—*_]+$")
    /**
     * Matches a half- or full-width bracketed annotation with a fixed label, a colon of either
     * width and one of three level characters; displayed removes the whole match.
     */
    private val confidence =
        Regex("[（(]\\s*把握(?:程度|度)?\\s*[:：]\\s*(高|中|低)\\s*[）)]")
    /**
     * Non-greedy, so "**a** and **b**" yields two emphasis spans instead of one span that also
     * covers " and ".
     */
    private val bold = Regex("\\*\\*(.+?)\\*\\*")

    /**
     * Groups block sources by unitId in document order and drops headings; for example, blocks in
     * units 0, 0, 1 become [(0,[s0,s1]),(1,[s2])]. items never decreases unitId, so each unit
     * appears only once.
     */
    fun units(text: String): List<Pair<Int, List<String>>> {
        val out = mutableListOf<Pair<Int, MutableList<String>>>()
        for ((spot) in items(text).filterIsInstance<Item.Block>()) {
            val last = out.lastOrNull()
            if (last?.first == spot.unitId) {
                out.last().second += spot.source
            } else {
                out += spot.unitId to mutableListOf(spot.source)
            }
        }
        return out
    }

    /**
     * Example: "# A", "", "x", "# B", "- y" gives Heading(0), Block(unit 0, block 0), Heading(1),
     * Block(unit 1, block 0). A run of headings with no block between them stays in one unit.
     */
    fun items(text: String): List<Item> {
        val out = mutableListOf<Item>()
        var unitId = 0
        var blockIndex = 0
        var headingIndex = 0
        val pending = mutableListOf<String>()

        fun add(source: String, style: Style) {
            out += Item.Block(
                Spot(
                    unitId = unitId,
                    blockIndex = blockIndex,
                    source = source,
                    style = style,
                )
            )
            blockIndex += 1
        }

        fun flush() {
            val paragraph = pending.joinToString("\n").trim()
            pending.clear()
            if (paragraph.isNotEmpty()) add(paragraph, Style.Paragraph)
        }

        for (raw in text.split("\r\n", "\n", "\r")) {
            val line = raw.trim()
            val compact = line.replace(" ", "").replace("#", "")
            // Parsing stops at the first marker line, but the paragraph collected so far is still
            // flushed after the loop.
            if (suggestionMarker.containsMatchIn(compact)) break

            if (line.isEmpty()) {
                flush()
                continue
            }

            val heading = headingLine.find(line, 0)
            if (heading != null) {
                flush()
                // A heading after quoted blocks starts a new unit.
                if (blockIndex > 0) {
                    unitId += 1
                    blockIndex = 0
                }
                // Asterisks are removed so bold markup in a heading shows as plain text; heading
                // indices count across the whole text, not per unit.
                out += Item.Heading(headingIndex, heading.groupValues[1].replace("*", ""))
                headingIndex += 1
                continue
            }

            if (separatorLine.matches(line.filterNot { it.isWhitespace() })) {
                flush()
                continue
            }

            val bullet = bulletLine.find(line, 0)
            if (bullet != null) {
                flush()
                add(bullet.groupValues[1].trim(), Style.Bullet)
                continue
            }

            val numbered = numberedLine.find(line, 0)
            if (numbered != null) {
                flush()
                add(numbered.groupValues[2].trim(), Style.Numbered(numbered.groupValues[1]))
                continue
            }

            // Consecutive plain lines are joined with newlines into one paragraph until a blank
            // line, heading, separator or list line flushes them.
            pending += line
        }
        flush()
        return out
    }

    /**
     * Returns the text to show plus emphasis ranges as start-inclusive, end-exclusive offsets into
     * it; for example, "a**bc**d" gives "abcd" with [(1,3)]. The ranges are measured before script
     * conversion.
     */
    fun displayed(source: String, language: Language): Pair<String, List<Pair<Int, Int>>> {
        val clean = confidence.replace(source, "")
        val out = StringBuilder()
        val emphasis = mutableListOf<Pair<Int, Int>>()
        var cursor = 0
        for (m in bold.findAll(clean)) {
            out.append(clean, cursor, m.range.first)
            val start = out.length
            out.append(m.groupValues[1])
            emphasis += start to out.length
            cursor = m.range.last + 1
        }
        out.append(clean, cursor, clean.length)
        val projected = ChineseConverter.convert(out.toString(), language)
        // Emphasis ranges only stay valid when the projection keeps the length.
        return projected to if (projected.length != out.length) emptyList() else emphasis
    }

    /**
     * Returns null unless the quote belongs to this reading and chapter, its quoteId equals a
     * block id after re-parsing, and matchesSelection accepts that block's raw source together
     * with its displayed text for the language.
     */
    internal fun locate(
        text: String,
        readingId: String,
        quote: PeriodicQuoteSource,
        language: Language,
    ): Spot? {
        if (quote.readingId != readingId || quote.chapterId != CHAPTER_ID) return null
        val stored = items(text)
            .filterIsInstance<Item.Block>()
            .map { it.spot }
            .firstOrNull { it.id == quote.quoteId() } ?: return null
        val displayed = displayed(stored.source, language).first
        return stored.takeIf {
            quote.matchesSelection(it.source, displayed, language.code)
        }
    }

    /**
     * Maps a reading kind to a fixed chapter title; any other kind gives null.
     */
    fun title(kind: String): String? = when (kind) {
        "gua" -> "梅花易数 · 卦解"
        "liuyao" -> "六爻 · 卦解"
        "qimen" -> "奇门遁甲 · 局解"
        else -> null
    }
}

/**
 * Draws one parsed item: a heading as emphasised text, or a block as selectable text laid out by
 * its style. The block can highlight a matching selection and scroll itself into view. Text the
 * user picks in a block becomes a new quote through onQuote.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DivinationQuoteItem(item: DivinationQuote.Item,readingId:String,chapterTitle:String,selection:DaySelection?,onQuote:(DaySelection)->Unit,onPositioned:()->Unit){
    val ink=currentInkPalette()
    when(item){
        is DivinationQuote.Item.Heading->Text(item.text,Modifier.padding(top=8.dp),style=TextStyles2.emphasisStyle.toTextStyle(ink.brand))
        is DivinationQuote.Item.Block->{
            val spot=item.spot
            val language=LanguageHelper.currentLanguage
            // Cached per source and language, so the regex pass and the conversion rerun only when
            // one of them changes.
            val (text,bolds)=remember(spot.source,language){DivinationQuote.displayed(spot.source,language)}
            val selectionRange=remember(selection,spot,text,language){
                // Highlights only when the selection names this exact block and still matches its
                // current text; the range runs from location up to, but not including, location
                // plus length.
                selection?.takeIf{it.quoteId()==spot.id&&it.matchesSelection(spot.source,text,language.code)}?.let{it.location until (it.location+it.length)}
            }
            val bringIntoViewRequester=remember{BringIntoViewRequester()}
            // Keyed on the range, so scrolling and onPositioned run once for each new non-null
            // highlight, not on every recomposition.
            LaunchedEffect(selectionRange){
                if(selectionRange==null)return@LaunchedEffect
                // Wait one frame so the item is laid out before it is brought into view.
                withFrameNanos{}
                bringIntoViewRequester.bringIntoView()
                onPositioned()
            }
            // Shared by all three styles. A new quote records the block position, a SHA-256 hex of
            // the raw source, the language code, the start, and a length of end minus start, under
            // the same chapter id that locate checks against CHAPTER_ID.
            val body:@Composable (Modifier)->Unit={itemModifier->
                SelectableQuoteTextView(
                    text,
                    bolds,
                    TextStyles2.smallStyle,
                    ink.brand,
                    modifier=itemModifier.bringIntoViewRequester(bringIntoViewRequester),
                    onQuote={selected,start,end->
                    onQuote(DaySelection(readingId,"divination",chapterTitle,spot.unitId,spot.blockIndex,
                        sha256Hex(spot.source),language.code,start,end-start,selected))
                },
                    quotedRange=selectionRange
            )}
            when(val style=spot.style){
                DivinationQuote.Style.Paragraph->body(Modifier)
                // The bullet dot and the number label are drawn in gold beside the text, and
                // weight(1f) gives the text the rest of the row width.
                DivinationQuote.Style.Bullet->Row(horizontalArrangement=Arrangement.spacedBy(10.dp),verticalAlignment=Alignment.Top){Text("\u00b7",style=TextStyles2.smallStyle.toTextStyle(ink.gold));body(Modifier.weight(1f))}
                is DivinationQuote.Style.Numbered->Row(horizontalArrangement=Arrangement.spacedBy(8.dp),verticalAlignment=Alignment.Top){Text(style.number,style=TextStyles.bodySmall.toTextStyle(ink.gold));body(Modifier.weight(1f))}
            }
        }
    }
}
