/*
 * Parses advice text line by line, buffering paragraph lines, bullet items, numbered items and
 * table rows, and turning each buffer into a block whenever a different kind of line or a blank
 * line ends it. The first whole-line follow-up marker switches the parser into collecting
 * suggestions for the rest of the text. A second pass then folds the blocks that follow each
 * recognised section heading into a `ConsultPart`, and `flattenBlocks` undoes that folding.
 * `stripConfidenceLines` works on raw text and is independent of the parser.
 */
package app.ask

/**
 * Turns model advice text into structured blocks plus a short list of follow-up suggestions.
 */
internal object AdviceParser {
    // Characters allowed in a markdown table separator row such as |---|:--:|
    private val labelSeparators = ":-–— ".toSet()
    // A line made only of these characters is a horizontal rule
    private val dashChars = "-–—*_".toSet()
    /**
     * Matched only against a whole trimmed line. Once one is seen, every later line is treated as
     * a suggestion, never as content.
     */
    private val followUpMarkers = setOf("〘追问建议〙", "〖追问建议〗", "〘追問建議〙", "〖追問建議〗")

    /**
     * Captures the text after the label and a separator. The parser accepts it only if it has no
     * "。" and is at most 12 characters long; otherwise the line falls through to the later checks.
     */
    private val confidenceLinePattern = """^[-–—•·*\s]*把握度[*\s]*[｜|：:]\s*(.+)$""".toRegex()
    private val bulletPattern = """^[-–—•·]\s+(.+)$""".toRegex()
    /**
     * The `(?!\d)` lookahead keeps a decimal such as "3.5" from being read as item 3. Only one or
     * two digits are allowed, so "100. x" does not match.
     */
    private val numberedPattern = """^\d{1,2}[.、)）](?!\d)\s*(.+)$""".toRegex()
    private val headingPattern = """^#{1,4}\s*(.+)$""".toRegex()
    private val quotePattern = """^>\s*(.+)$""".toRegex()
    /**
     * Matches a line wholly wrapped in `**`, with optional end punctuation and an optional
     * parenthesised grade. For example, "**Summary**." becomes a Keyline reading "Summary.".
     */
    private val boldHeadingPattern = """^\*\*[^*]+\*\*[。.！!？?]?(\s*[（(]把握度?[:：]?\s*[高中低][）)])?$""".toRegex()
    // Strip leading list markers like "1. - " or "- 1. " from follow-up suggestions.
    private val listPrefixPattern = """^\s*(?:(?:[（(]?\d{1,2}[.、)）](?!\d)|[-–—•·*。])\s*)+""".toRegex()
    // Strip Chinese numeral prefixes like "四、" or "二、" from headings.
    private val chineseNumeralPattern = """^[一二三四五六七八九十]+、?\s*""".toRegex()
    /**
     * Trims trailing punctuation and spaces from a confidence value, e.g. "中等." becomes "中等".
     */
    private val trailingPunctPattern = """[。.，,、；;\s]+$""".toRegex()

    // Trailing cursor glyphs shown while text is streaming
    private val blockCharPattern = """[█▌▍▎▏]\s*$""".toRegex()

    /**
     * Compared by equality after `sectionForLabel` strips asterisks and colons.
     */
    private val sectionLabels = listOf(
        "盘面依据" to SectionKind.EVIDENCE,
        "我的判断" to SectionKind.VERDICT,
        "落到眼下" to SectionKind.ACTION
    )

    /**
     * Used by `stripConfidenceLines` as a whole-line match after asterisks are removed.
     */
    private val confidenceLabelPattern =
        """^\s*[-–—•·]?\s*[（(]?\s*把握(?:程度|度)?\s*[:：｜|·]\s*[高中低]\s*[）)]?\s*[。.]?\s*$""".toRegex()
    /**
     * The alternatives, tried in order, are a bold-wrapped parenthesised marker, a parenthesised
     * marker in full-width or ASCII parentheses with an optional remark of up to 80 characters
     * after a comma or semicolon, a bold label-and-grade, and a bare label-and-grade followed by
     * the end of text or punctuation. Putting the bold forms first lets the surrounding `**` be
     * removed together with the marker.
     */
    private val confidenceMarkerPattern =
        """\*\*\s*(?:（\s*(?:\*\*)?把握(?:程度|度)?(?:\*\*)?\s*[:：｜|·]\s*(?:\*\*)?[高中低](?:\*\*)?(?:\s*[，,；;][^（）()\n]{0,80})?\s*）|\(\s*(?:\*\*)?把握(?:程度|度)?(?:\*\*)?\s*[:：｜|·]\s*(?:\*\*)?[高中低](?:\*\*)?(?:\s*[，,；;][^（）()\n]{0,80})?\s*\))\s*\*\*|(?:（\s*(?:\*\*)?把握(?:程度|度)?(?:\*\*)?\s*[:：｜|·]\s*(?:\*\*)?[高中低](?:\*\*)?(?:\s*[，,；;][^（）()\n]{0,80})?\s*）|\(\s*(?:\*\*)?把握(?:程度|度)?(?:\*\*)?\s*[:：｜|·]\s*(?:\*\*)?[高中低](?:\*\*)?(?:\s*[，,；;][^（）()\n]{0,80})?\s*\))|\*\*\s*把握(?:程度|度)?\s*[:：｜|·]\s*[高中低]\s*\*\*|把握(?:程度|度)?\s*[:：｜|·]\s*[高中低](?=$|[\s。，,；;！!？?）)])""".toRegex()

    /**
     * Parse advice text into content blocks and up to four follow-up suggestions.
     */
    fun parse(raw: String): ParsedResult = parseWithOptions(raw, false)

    /**
     * `streaming` only controls whether a partly typed trailing marker is dropped.
     */
    fun parseWithOptions(raw: String, streaming: Boolean): ParsedResult {
        var text = raw
        // A `var` because it is replaced by the grouped list when sections are found.
        var blocks = ArrayList<AdviceBlock>()
        val followUps = ArrayList<String>()
        val paragraph = ArrayList<String>()
        val bullets = ArrayList<String>()
        val numbered = ArrayList<String>()
        val tableRows = ArrayList<List<String>>()

        // While streaming, drop a last line that is only the beginning of a follow-up marker.
        if (streaming) {
            // With no newline, `lastIndexOf` returns -1, so the start is 0 and the whole text
            // counts as the last line.
            val lastLineStart = raw.lastIndexOf('\n') + 1
            val lastLine = raw.substring(lastLineStart).trim()
            // `it != lastLine` lets a complete marker through, so it can still switch the loop
            // into follow-up mode. Only a half-typed marker is cut, which keeps it from showing
            // briefly as a paragraph.
            if (lastLine.isNotEmpty() && followUpMarkers.any { it != lastLine && it.startsWith(lastLine) }) {
                text = raw.substring(0, lastLineStart)
            }
        }

        var inFollowUps = false
        for (rawLine in text.split("\n")) {
            // Trimming again after removing the cursor glyph also drops any space that sat before
            // it.
            val line = blockCharPattern.replace(rawLine.trim(), "").trim()
            // A blank line closes every open buffer, so text separated by a blank line becomes
            // separate blocks.
            if (line.isEmpty()) {
                flushAll(paragraph, blocks, bullets, numbered, tableRows)
                continue
            }

            // --- Follow-up marker ---
            if (line in followUpMarkers) {
                flushAll(paragraph, blocks, bullets, numbered, tableRows)
                inFollowUps = true
                continue
            }
            if (inFollowUps) {
                // A suggestion is kept only if it is non-empty, at most 30 code points long and
                // not already collected. `codePointCount` counts a surrogate pair as one.
                val suggestion = listPrefixPattern.replace(line, "").replace("*", "").trim()
                if (suggestion.isNotEmpty() &&
                    suggestion.codePointCount(0, suggestion.length) <= 30 &&
                    suggestion !in followUps
                ) {
                    followUps.add(suggestion)
                }
                continue
            }

            // --- Table row; a separator row yields no cells ---
            val cells: List<String>? = if (line.startsWith("|") && line.endsWith("|") && line.length > 2) {
                // For example, "|a| b |" gives ["a", "b"]. An empty cell stays as "".
                val parts = line.drop(1).dropLast(1).split("|").map { it.trim() }
                // A separator row needs every cell to be non-empty and made only of colons, dashes
                // and spaces. "|---|:--:|" gives an empty list, so the row is skipped, while a row
                // with any empty cell is kept as data.
                if (parts.all { cell -> cell.isNotEmpty() && cell.all { it in labelSeparators } }) {
                    emptyList()
                } else {
                    parts
                }
            } else {
                null
            }
            if (cells != null) {
                // Any pending paragraph is emitted first so it stays ahead of the table.
                if (paragraph.isNotEmpty()) {
                    val paragraphText = paragraph.joinToString("\n").trim()
                    if (paragraphText.isNotEmpty()) {
                        blocks.add(Paragraph(paragraphText))
                    }
                    paragraph.clear()
                }
                if (cells.isNotEmpty()) {
                    // The first row kept here becomes the header in `flushLists`.
                    tableRows.add(cells)
                }
                continue
            }
            // The first non-table line ends the table.
            if (tableRows.isNotEmpty()) {
                flushLists(bullets, blocks, numbered, tableRows)
            }

            // --- Horizontal rule ---
            if (line.replace(" ", "").all { it in dashChars }) continue

            // --- Confidence line ---
            val confidence = confidenceLinePattern.find(line)?.groupValues?.get(1)
            // For example, "- 把握度｜中等." captures "中等." and becomes Confidence("中等"). A capture such
            // as "中。" contains "。" and is rejected.
            if (confidence != null && !confidence.contains("。") && confidence.length <= 12) {
                flushAll(paragraph, blocks, bullets, numbered, tableRows)
                blocks.add(Confidence(trailingPunctPattern.replace(confidence, "")))
                continue
            }

            // --- Bullet item ---
            val bullet = bulletPattern.find(line)?.groupValues?.get(1)
                ?: line.takeIf { it.startsWith("* ") }?.drop(2)
            // "* " items come through the second branch because `bulletPattern` has no `*`. Any
            // pending numbered list is flushed first, so a switch of list type starts a new block.
            if (bullet != null) {
                if (paragraph.isNotEmpty()) flushAll(paragraph, blocks, bullets, numbered, tableRows)
                if (numbered.isNotEmpty()) flushLists(bullets, blocks, numbered, tableRows)
                bullets.add(bullet.trim())
                continue
            }

            // --- Numbered item ---
            val numberedItem = numberedPattern.find(line)?.groupValues?.get(1)
            // Mirrors the bullet case: pending bullets are emitted before numbering starts.
            if (numberedItem != null) {
                if (paragraph.isNotEmpty()) flushAll(paragraph, blocks, bullets, numbered, tableRows)
                if (bullets.isNotEmpty()) flushLists(bullets, blocks, numbered, tableRows)
                numbered.add(numberedItem.trim())
                continue
            }

            // Any other line closes open lists.
            flushLists(bullets, blocks, numbered, tableRows)

            // --- Heading ---
            val heading = headingPattern.find(line)?.groupValues?.get(1)
            if (heading != null) {
                flushAll(paragraph, blocks, bullets, numbered, tableRows)
                // Asterisks go first, then the numeral prefix. For example, "## 二、**我的判断**"
                // becomes "二、我的判断" and then "我的判断", which later maps to VERDICT.
                blocks.add(Heading(chineseNumeralPattern.replace(heading.replace("*", ""), "")))
                continue
            }

            // --- Quote ---
            val quote = quotePattern.find(line)?.groupValues?.get(1)
            if (quote != null) {
                flushAll(paragraph, blocks, bullets, numbered, tableRows)
                blocks.add(Keyline(quote.replace("*", "")))
                continue
            }

            // --- Bold standalone line ---
            if (boldHeadingPattern.matches(line)) {
                flushAll(paragraph, blocks, bullets, numbered, tableRows)
                blocks.add(Keyline(line.replace("*", "").trim()))
                continue
            }

            // Consecutive plain lines are joined with "\n" into one Paragraph when flushed.
            paragraph.add(line)
        }
        // Without this final flush, trailing buffered content would be lost.
        flushAll(paragraph, blocks, bullets, numbered, tableRows)

        // Group blocks under known section headings when any are present.
        if (blocks.any { it is Heading && sectionForLabel(it.text) != null }) {
            val grouped = ArrayList<AdviceBlock>()
            var kind: SectionKind? = null
            var title = ""
            var children = ArrayList<AdviceBlock>()

            // Does nothing when no section is open.
            fun flushPendingSection() {
                val currentKind = kind ?: return
                grouped.add(ConsultPart(currentKind, title, children.toList()))
                kind = null
                title = ""
                children = ArrayList()
            }

            for (block in blocks) {
                val heading = block as? Heading
                val headingKind = if (heading != null) sectionForLabel(heading.text) else null
                // A known heading opens a new section. Its Heading block is dropped and its text
                // is kept as the title.
                if (heading != null && headingKind != null) {
                    flushPendingSection()
                    kind = headingKind
                    title = heading.text.trim()
                    continue
                }
                // Every later block, including unknown headings, joins the open section until the
                // next known heading. Blocks before the first section stay at the top level.
                if (kind != null) {
                    children.add(block)
                    continue
                }
                grouped.add(block)
            }
            flushPendingSection()
            blocks = grouped
        }

        // Suggestions are already de-duplicated and are capped at four, in order of appearance.
        return ParsedResult(blocks, followUps.take(4))
    }

    // Flatten sections into their heading followed by their inner blocks.
    fun flattenBlocks(blocks: List<AdviceBlock>): ArrayList<AdviceBlock> {
        val result = ArrayList<AdviceBlock>()
        for (block in blocks) {
            // Each section's title comes back as a Heading ahead of its children, reversing the
            // grouping done in parseWithOptions.
            val flattened = if (block is ConsultPart) {
                // Recursion handles nesting, though `parseWithOptions` builds sections only one
                // level deep.
                listOf(Heading(block.label)) + flattenBlocks(block.blocks)
            } else {
                listOf(block)
            }
            result.addAll(flattened)
        }
        return result
    }

    // Map a heading to its section kind, ignoring bold markers and colons.
    fun sectionForLabel(label: String): SectionKind? {
        // For example, "**盘面依据：**" becomes "盘面依据", which maps to EVIDENCE.
        val normalized = label.trim()
            .replace("*", "")
            .replace("：", "")
            .replace(":", "")
        return sectionLabels.firstOrNull { it.first == normalized }?.second
    }

    // Remove standalone confidence lines and inline confidence markers.
    fun stripConfidenceLines(raw: String): String {
        // Asterisks are removed only for the test; kept lines keep their original text.
        val kept = raw.split("\n").filter { !confidenceLabelPattern.matches(it.replace("*", "")) }
        // Inline markers are then removed from the lines that remain.
        return confidenceMarkerPattern.replace(kept.joinToString("\n"), "")
    }

    private fun flushLists(
        bullets: ArrayList<String>,
        blocks: ArrayList<AdviceBlock>,
        numbered: ArrayList<String>,
        tableRows: ArrayList<List<String>>
    ) {
        // Blocks are emitted in a fixed order: bullets, then numbered, then table.
        if (bullets.isNotEmpty()) {
            blocks.add(Bullets(bullets.toList()))
            bullets.clear()
        }
        if (numbered.isNotEmpty()) {
            blocks.add(NumberedList(numbered.toList()))
            numbered.clear()
        }
        if (tableRows.isNotEmpty()) {
            // The first row is the header and the rest are the body, so a single row gives an
            // empty body.
            blocks.add(InflightTable(tableRows.first(), tableRows.drop(1)))
            tableRows.clear()
        }
    }

    private fun flushAll(
        paragraph: ArrayList<String>,
        blocks: ArrayList<AdviceBlock>,
        bullets: ArrayList<String>,
        numbered: ArrayList<String>,
        tableRows: ArrayList<List<String>>
    ) {
        // Lists go before the paragraph. The main loop flushes lists before adding a plain line,
        // so both are not pending at the same time there.
        flushLists(bullets, blocks, numbered, tableRows)
        val text = paragraph.joinToString("\n").trim()
        if (text.isNotEmpty()) {
            blocks.add(Paragraph(text))
        }
        paragraph.clear()
    }
}
