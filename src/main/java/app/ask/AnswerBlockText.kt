package app.ask

/** An answer's block, as the plain-text helpers name it: AdviceParser's [AdviceBlock]. */
typealias AnswerBlock = AdviceBlock

/**
 * [block]'s plain text: a paragraph, heading or key line as written, list items one a line, a
 * table's header and rows tab-separated, a section's label over its blocks.
 */
fun blockText(block: AnswerBlock): String = when (block) {
    is Paragraph -> block.text
    is Heading -> block.text
    is Keyline -> block.text
    is Confidence -> block.level
    is Bullets -> block.items.joinToString("\n")
    is NumberedList -> block.items.joinToString("\n")
    is InflightTable -> (listOf(block.header) + block.rows).joinToString("\n") { it.joinToString("\t") }
    is ConsultPart -> (listOf(block.label) + block.blocks.map(::blockText)).joinToString("\n")
}
