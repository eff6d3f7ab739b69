/*
 * Builds a reading view of a document once, at construction. Each chapter's markdown is parsed
 * into blocks, and the blocks are grouped into reading units that split at subheadings. The
 * chapter map supplies each chapter's reading title, group and visuals. One topic is derived from
 * all chapter titles together.
 */
package com.welnorio.app.books

class PersonalBookPresentation(
    val document: PersonalBookDocument,
) {
    val chapters: List<PersonalBookChapterPresentation> = document.chapters.mapIndexed { index, chapter ->
        val blocks = PersonalBookBlockParser.parse(chapter.markdown)
        PersonalBookChapterPresentation(
            id = chapter.id,
            number = chapter.number,
            title = chapter.title,
            readingTitle = readingTitle(chapter.title),
            blocks = blocks,
            units = readingUnits(blocks),
            group = PersonalBookChapterMap.group(chapter.id, chapter.title, index),
            visuals = PersonalBookChapterMap.visuals(chapter.id, chapter.title),
        )
    }

    val topic: BookTopic = PersonalBookChapterMap.topic(document.chapters.map { it.title })

    companion object {
        fun readingTitle(title: String): String = PersonalBookChapterMap.readingTitle(title)

        // Example: [Para1, Subheading A, Para2, Subheading B] gives unit 0 (no title, [Para1]),
        // unit 1 (A, [Para2]) and unit 2 (B, []). Empty input gives an empty list.
        fun readingUnits(blocks: List<PersonalBookBlock>): List<PersonalBookReadingUnit> {
            val units = mutableListOf<PersonalBookReadingUnit>()
            var currentTitle: String? = null
            val currentBlocks = mutableListOf<PersonalBookBlock>()
            fun flush() {
                if (currentTitle != null || currentBlocks.isNotEmpty()) {
                    // The unit number is its position in the list, and the blocks are copied
                    // because the buffer is cleared next.
                    units += PersonalBookReadingUnit(units.size, currentTitle, currentBlocks.toList())
                    currentTitle = null
                    currentBlocks.clear()
                }
            }
            blocks.forEach { block ->
                if (block is PersonalBookBlock.Subheading) {
                    flush()
                    currentTitle = block.text
                } else {
                    currentBlocks += block
                }
            }
            // Emits the trailing title and blocks after the last subheading.
            flush()
            return units
        }
    }
}
